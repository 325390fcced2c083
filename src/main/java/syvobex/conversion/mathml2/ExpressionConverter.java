package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Operator2;
import syvobex.common.layout.Token2;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.EntityLookup;
import syvobex.common.mathml.SpaceTables;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.state.ConverterState;

import java.util.List;

/**
 * Converts a token to a text run, or to its text with the characters turned into LaTeX commands.
 */
public class ExpressionConverter extends MathLayout {

    /**
     * Turns the token text into LaTeX; braces are escaped, and a trailing command name gets a
     * space so that it does not run into the text that follows.
     */
    static String toLatexText(final String text) {
        if (text == null) {
            return "";
        }
        final StringBuffer escaped = new StringBuffer("");
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // The invisible operators (function application, times, separator, plus) are left out.
            if (c >= '\u2061' && c <= '\u2064') {
                continue;
            }
            // These six characters are special in LaTeX; a leading backslash keeps them literal.
            // For example, "a{b" becomes "a\{b".
            if (c == '{' || c == '}' || c == '#' || c == '%' || c == '&' || c == '$') {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        String latex = EntityLookup.toTexEscapes(escaped.toString());
        // (?s) lets . cross newlines, so the check for a trailing command name still applies to
        // text spanning several lines.
        if (latex.matches("(?s).*\\\\[a-zA-Z]+")) {
            latex += " ";
        }
        return latex;
    }

    /**
     * Returns the text of a node that is a token, or a container holding a single token, and
     * null for anything else.
     */
    static String tokenText(LayoutNode node) {
        // A null node gives null. A container with a null child list, or with zero or several
        // children, stops the descent and gives null.
        while (node != null && !(node instanceof Token2)) {
            final List children = node.getChildren();
            if (children == null || children.size() != 1) {
                return null;
            }
            node = (LayoutNode) children.get(0);
        }
        return node == null ? null : ((Token2) node).getText();
    }

    @Override
    public String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        // Only Token2 nodes may reach this converter; the cast fails for any other node.
        return renderRun(((Token2) layoutNode).getText(), indent, prefixSettings);
    }

    @Override
    public String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final String text = ((Token2) layoutNode).getText();
        // An operator named like a function (lim, max, ...) is written as its command.
        if (layoutNode instanceof Operator2 && ("," + SpaceTables.functionNames + ",").indexOf("," + text + ",") >= 0) {
            return applyStyle(layoutNode, "\\" + text + " ");
        }
        return applyStyle(layoutNode, toLatexText(text));
    }
}
