/*
 * Converts an under-script node to Word math XML (renderElement) or to LaTeX (renderContent). Both
 * methods make the same three-way choice on the script's token text, using isBar and isBrace from
 * Fraction4Converter. A bar or a brace changes how the base is drawn, and any other script becomes
 * a lower limit. The script text comes from ExpressionConverter.tokenText, which returns null for
 * a script that is not a single token; null fails both tests and goes to the limit case.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts an under-script (first child the base, second the script). A bar becomes an
 * underline, a brace a group character below the base; anything else is set as a lower limit.
 */
public final class DisplayConverter extends MathLayout {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        // The node needs at least two children, or List.get throws IndexOutOfBoundsException.
        final LayoutNode base = (LayoutNode) layoutNode.getChildren().get(0);
        final LayoutNode under = (LayoutNode) layoutNode.getChildren().get(1);
        final String script = ExpressionConverter.tokenText(under);
        final String xml;

        if (Fraction4Converter.isBar(script)) {
            xml = Fraction4Converter.writeBar(this, "bar", null, "bot", base, indent, prefixSettings);
        } else if (Fraction4Converter.isBrace(script)) {
            // The script's own brace character is passed as chr so the group character draws that
            // brace, and pos "bot" puts it below the base.
            xml = Fraction4Converter.writeBar(this, "groupChr", script, "bot", base, indent, prefixSettings);
        } else {
            xml = Fraction4Converter.writeLimit(this, "limLow", base, under, indent, prefixSettings);
        }

        // The flag is cleared only after writeBar or writeLimit has used prefixSettings.
        prefixSettings.setEnabled(false);
        return xml;
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final LayoutNode base = (LayoutNode) layoutNode.getChildren().get(0);
        final LayoutNode under = (LayoutNode) layoutNode.getChildren().get(1);
        final String script = ExpressionConverter.tokenText(under);
        final String baseText = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(base, state));
        final String latex;

        if (Fraction4Converter.isBar(script)) {
            latex = "\\underline{" + baseText + "}";
        } else if (Fraction4Converter.isBrace(script)) {
            latex = "\\underbrace{" + baseText + "}";
        } else {
            latex = "\\underset{" + MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(under, state))
                    + "}{" + baseText + "}";
        }

        return applyStyle(layoutNode, latex);
    }
}
