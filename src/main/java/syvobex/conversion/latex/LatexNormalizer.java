package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextElement;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * The LatexNormalizer brings the input into the form the later passes expect.<br>
 * <p>
 * On the raw text it drops the delimiter sizing and style switching commands, which have no
 * MathML counterpart, writes the fraction variants as \frac, and puts input that holds no math
 * delimiter at all into math mode, so that a bare formula is read as math and not as text.<br>
 * <p>
 * On the parsed tree it trims the token contents and drops the tokens left blank, so that
 * the commands find their arguments as their next siblings.
 */
public final class LatexNormalizer {

    /**
     * Commands that are removed when no letter follows them. Longer names come first, so that
     * "\bigl" is not cut as "\big".
     */
    private static String removedCommands = "|left|right|biggl|biggr|Biggl|Biggr|bigl|bigr|Bigl|Bigr|bigg|Bigg|big|Big|displaystyle|textstyle|scriptstyle|scriptscriptstyle|";

    /**
     * Delimiters that start math mode; input with none of them is wrapped in "$".
     */
    private static String mathDelimiters = "|$|\\(|\\[|\\begin{equation}|\\begin{math}|\\begin{displaymath}|\\begin{document}|";

    public static String normalize(String input) {
        if (input == null) {
            return "";
        }
        String[] names = removedCommands.split("\\|");
        for (int i = 0; i < names.length; i++) {
            if (names[i].length() > 0) {
                input = removeCommand(input, "\\" + names[i]);
            }
        }
        input = MathStyleSheet.replaceAllOccurrences(input, "\\dfrac", "\\frac");
        input = MathStyleSheet.replaceAllOccurrences(input, "\\tfrac", "\\frac");

        String[] delimiters = mathDelimiters.split("\\|");
        for (int i = 0; i < delimiters.length; i++) {
            if (delimiters[i].length() > 0 && input.indexOf(delimiters[i]) >= 0) {
                return input;
            }
        }
        return "$" + input + "$";
    }

    // Removes each occurrence of the command that is not the start of a longer command name.
    private static String removeCommand(String input, String command) {
        int pos = input.indexOf(command);
        while (pos >= 0) {
            int end = pos + command.length();
            if (end < input.length() && Character.isLetter(input.charAt(end))) {
                pos = input.indexOf(command, end);
                continue;
            }
            input = input.substring(0, pos) + " " + input.substring(end);
            pos = input.indexOf(command, pos);
        }
        return input;
    }

    /**
     * Trims the contents of all nodes below the given one, except text, and removes the nodes
     * that are then empty and have no children.
     */
    public static void normalizeDocument(MathNode node) {
        List children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            MathNode child = (MathNode) children.get(i);
            if (!(child instanceof TextElement) && child.getContent() != null) {
                String content = MathStyleSheet.trimWhitespace(child.getContent());
                child.setContent(content);
                if (content.length() == 0 && child.getChildren().size() == 0) {
                    children.remove(i);
                    i--;
                    continue;
                }
            }
            normalizeDocument(child);
        }
    }
}
