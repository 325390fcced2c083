package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Token2;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts text: in Word a run marked as normal text, in LaTeX the argument of \text.
 */
public final class TextConverter extends ExpressionConverter {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final String xml = renderRun(((Token2) layoutNode).getText(), indent, prefixSettings);
        final String runStart = "<" + prefixSettings.getPrefix() + "r>\n";
        // The rPr holding nor is placed right after the opening r tag, because run properties come
        // first in a run.
        final int end = xml.indexOf(runStart) + runStart.length();

        return xml.substring(0, end) + indent(indent + 1) + "<" + prefixSettings.getPrefix()
                + "rPr><" + prefixSettings.getPrefix() + "nor/></" + prefixSettings.getPrefix()
                + "rPr>\n" + xml.substring(end);
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        String text = ((Token2) layoutNode).getText();
        // A null text gives \text{}.
        if (text == null) {
            text = "";
        }
        // Inside \text only the characters that LaTeX reserves need escaping; the text is trimmed
        // before no-break spaces become spaces, so the spaces they hold stay.
        text = MathStyleSheet.trimWhitespace(text);
        final StringBuffer escaped = new StringBuffer("");
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // Each listed character gets a backslash in front, so a_b becomes a\_b.
            if (c == '{' || c == '}' || c == '#' || c == '%' || c == '&' || c == '$' || c == '_') {
                escaped.append('\\');
            }
            escaped.append(c == '\u00a0' ? ' ' : c);
        }
        return applyStyle(layoutNode, "\\text{" + escaped + "}");
    }
}
