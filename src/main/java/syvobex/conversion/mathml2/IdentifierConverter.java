package syvobex.conversion.mathml2;

import syvobex.common.layout.Identifier;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Token2;
import syvobex.common.MathMLStyle;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.SpaceTables;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts an identifier. Identifiers of several letters and those with the normal mathvariant
 * are upright: in Word the run gets the plain style (a bold or italic mathvariant gets that
 * style), in LaTeX a known function name becomes its command and any other name is set with
 * \mathrm.
 */
public final class IdentifierConverter extends ExpressionConverter {

    // Layout writes the default italic of a single letter as mathvariant too; only a variant
    // given in the MathML counts here.
    private static boolean isExplicit(final LayoutNode node) {
        // A node that is not an Identifier always counts as explicit, so any mathvariant on it is
        // honoured.
        return !(node instanceof Identifier) || ((Identifier) node).isExplicitMathvariant();
    }

    private static boolean isUpright(final LayoutNode node, final String text) {
        final String variant = node.getAttribute("mathvariant");
        if (variant != null && isExplicit(node)) {
            // An explicit variant decides alone: "sin" with mathvariant bold is not upright.
            return "normal".equals(variant);
        }
        // Without an explicit variant, only names of two or more characters are upright: "sin" is,
        // "x" is not, and null text is not.
        return text != null && text.length() > 1;
    }

    // The m:sty value of the run: plain, bold, italic or bold-italic; null when none is written.
    private static String runStyle(final LayoutNode node, final String text) {
        final String variant = node.getAttribute("mathvariant");
        if (variant != null && isExplicit(node) && !"normal".equals(variant)) {
            // A variant that MathMLStyle finds neither bold nor italic writes no sty value.
            if (MathMLStyle.isBold(variant)) {
                return MathMLStyle.isItalic(variant) ? "bi" : "b";
            }
            return MathMLStyle.isItalic(variant) ? "i" : null;
        }
        // "p" marks the plain upright style of multi-letter names and of mathvariant normal.
        return isUpright(node, text) ? "p" : null;
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final String text = ((Token2) layoutNode).getText();
        String xml = renderRun(text, indent, prefixSettings);

        final String style = runStyle(layoutNode, text);
        if (style != null) {
            // The run properties come first in a run, before the Word run properties and the text.
            final String runStart = "<" + prefixSettings.getPrefix() + "r>\n";
            // The run start tag, with its newline, must occur in the renderRun output. The rPr is
            // spliced in just after the first occurrence.
            xml = xml.substring(0, xml.indexOf(runStart) + runStart.length())
                    + indent(indent + 1) + "<" + prefixSettings.getPrefix() + "rPr><"
                    + prefixSettings.getPrefix() + "sty " + prefixSettings.getPrefix()
                    + "val=\"" + style + "\"/></" + prefixSettings.getPrefix() + "rPr>\n"
                    + xml.substring(xml.indexOf(runStart) + runStart.length());
        }

        return xml;
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final String text = ((Token2) layoutNode).getText();

        // Any node with an explicit variant, including a non-Identifier token, takes the generic
        // conversion with applyStyle instead of the rules below.
        if (isExplicit(layoutNode)) {
            return super.renderContent(layoutNode, state);
        }

        String latex = toLatexText(text);
        if (text != null && text.length() > 1) {
            // Matched as a whole comma-separated entry: "sin" gives "\sin ", while "ab" gives
            // "\mathrm{ab}". A single character keeps its toLatexText form.
            if (("," + SpaceTables.functionNames + ",").indexOf("," + text + ",") >= 0) {
                latex = "\\" + text + " ";
            } else {
                latex = "\\mathrm{" + MathStyleSheet.trimWhitespace(latex) + "}";
            }
        }
        // The default variant is left to LaTeX; only a color is applied.
        if (layoutNode.getAttribute("mathcolor") != null) {
            // The normalized color name is lowercased before use as the \textcolor argument.
            latex = "\\textcolor{" + MathStyleSheet.normalizeColorName(layoutNode.getAttribute("mathcolor"))
                    .toLowerCase() + "}{" + MathStyleSheet.trimWhitespace(latex) + "}";
        }
        return latex;
    }
}
