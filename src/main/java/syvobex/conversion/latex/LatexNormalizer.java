package syvobex.conversion.latex;

import syvobex.conversion.mathml.Fenced;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextElement;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * The LatexNormalizer brings the input into the form the later passes expect.<br>
 * <p>
 * On the raw text it drops the delimiter sizing and style switching commands, which have no
 * MathML counterpart, writes the fraction variants as \frac, writes \left and \right with their
 * delimiters as groups around the group between them, and puts input that holds no math
 * delimiter at all into math mode, so that a bare formula is read as math and not as text.<br>
 * <p>
 * On the parsed tree it makes each \left group, the group after it and the \right group one
 * fence, trims the token contents and drops the tokens left blank, so that the commands find
 * their arguments as their next siblings.
 */
public final class LatexNormalizer {

    /**
     * Commands that are removed when no letter follows them. Longer names come first, so that
     * "\bigl" is not cut as "\big".
     */
    private static String removedCommands = "|biggl|biggr|Biggl|Biggr|bigl|bigr|Bigl|Bigr|bigg|Bigg|big|Big|displaystyle|textstyle|scriptstyle|scriptscriptstyle|";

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
        input = groupFence(groupFence(input, "\\left", " {", "}{"), "\\right", "}{", "}");
        input = MathStyleSheet.replaceAllOccurrences(input, "\\dfrac", "\\frac");
        input = MathStyleSheet.replaceAllOccurrences(input, "\\tfrac", "\\frac");

        String[] delimiters = mathDelimiters.split("\\|");
        for (int i = 0; i < delimiters.length; i++) {
            // an escaped "\$" is the character, not a delimiter
            if (delimiters[i].length() > 0 && input.replace("\\$", "").indexOf(delimiters[i]) >= 0) {
                return input;
            }
        }
        return "$" + input + "$";
    }

    // Writes each \left or \right that is not the start of a longer command name, with the
    // delimiter after it (one character or a command), between the given texts: "\left( x
    // \right)" becomes " {\left(}{ x }{\right)}" (the space keeps a matrix body that starts with
    // it from being read as a column spec). \{ and \} are written as character references, as a
    // brace would open or close a group.
    private static String groupFence(String input, String command, String before, String after) {
        int pos = input.indexOf(command);
        while (pos >= 0) {
            int start = pos + command.length();
            int end = start;
            while (end < input.length() && input.charAt(end) == ' ') {
                end++;
            }
            if (end == input.length() || Character.isLetter(input.charAt(start))) {
                pos = input.indexOf(command, start);
                continue;
            }
            int stop = end + 1;
            while (input.charAt(end) == '\\' && stop < input.length() && Character.isLetter(input.charAt(stop))) {
                stop++;
            }
            if (input.charAt(end) == '\\' && stop == end + 1 && stop < input.length()) {
                stop++;
            }
            String delimiter = input.substring(end, stop);
            delimiter = "\\{".equals(delimiter) ? "&#x7B;" : "\\}".equals(delimiter) ? "&#x7D;" : delimiter;
            String group = before + command + delimiter + after;
            input = input.substring(0, pos) + group + input.substring(stop);
            pos = input.indexOf(command, pos + group.length());
        }
        return input;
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
     * Trims the contents of all nodes below the given one, except text and text command
     * arguments, and removes the nodes that are then empty and have no children.
     */
    public static void normalizeDocument(MathNode node) {
        List children = node.getChildren();
        for (int i = 0; i + 2 < children.size(); i++) {
            String open = ((MathNode) children.get(i)).getContent();
            String close = ((MathNode) children.get(i + 2)).getContent();
            if (open != null && open.startsWith("\\left") && close != null && close.startsWith("\\right")) {
                // "." is the empty delimiter
                Fenced fence = new Fenced(open.substring(5).replace(".", ""), close.substring(6).replace(".", ""));
                fence.getChildren().add(children.get(i + 1));
                children.remove(i);
                children.remove(i);
                children.set(i, fence);
            }
        }
        for (int i = 0; i < children.size(); i++) {
            MathNode child = (MathNode) children.get(i);
            if (!(child instanceof TextElement) && child.getContent() != null) {
                String content = MathStyleSheet.trimWhitespace(child.getContent());
                // The argument of a text command keeps its spaces; TextElement shows them.
                String previous = i > 0 ? ((MathNode) children.get(i - 1)).getContent() : null;
                if (previous != null && previous.indexOf(TextModes.getTextModePrefix()) == 0) {
                    content = child.getContent();
                }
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
