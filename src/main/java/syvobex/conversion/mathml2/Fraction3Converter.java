/*
 * Converts a fraction node to a Word f element or to LaTeX. Both methods test for a bevelled
 * fraction first and then for a zero line thickness. A bevelled fraction is written in linear
 * form, whatever its thickness, and a zero thickness removes the fraction bar. Numerator and
 * denominator are converted separately and placed in their own slots.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.Fraction3;
import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts a fraction to an f element or to \frac. A bevelled fraction is written linear, and a
 * zero line thickness leaves out the bar.
 */
public final class Fraction3Converter extends MathLayout {

    private static boolean hasNoBar(final Fraction3 fraction) {
        final String thickness = fraction.getThickness();
        // A null thickness keeps the bar. The pattern accepts one or more zeros, an optional point
        // followed only by zeros, and a lowercase unit. Example: "0", "00", "0.0pt" and "0px" give
        // true. "0.5pt", ".0", "thin" and "0PT" give false.
        return thickness != null && ("0".equals(thickness) || thickness.matches("0+(\\.0*)?[a-z]*"));
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Fraction3 fraction = (Fraction3) layoutNode;
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "f>\n");
        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "fPr>\n");
        // Bevelled is tested first, so a bevelled fraction with zero thickness still gets type
        // lin, not noBar.
        if (fraction.isBevelled()) {
            xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "type "
                    + prefixSettings.getPrefix() + "val=\"lin\"/>\n");
        } else if (hasNoBar(fraction)) {
            xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "type "
                    + prefixSettings.getPrefix() + "val=\"noBar\"/>\n");
        }
        xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "fPr>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "num>\n");
        // The numerator and the denominator each get their own value from copyWithForcedFlag,
        // while the caller's settings are disabled only after both are written.
        xml.append(MathConverter.convertNode(fraction.getNumerator(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "num>\n");
        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "den>\n");
        xml.append(MathConverter.convertNode(fraction.getDenominator(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "den>\n");

        xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "f>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final Fraction3 fraction = (Fraction3) layoutNode;
        // Both parts are trimmed so no stray spaces end up just inside the braces.
        final String numerator = MathStyleSheet.trimWhitespace(
                MathStyleSheet.convertNode(fraction.getNumerator(), state));
        final String denominator = MathStyleSheet.trimWhitespace(
                MathStyleSheet.convertNode(fraction.getDenominator(), state));
        final String latex;

        if (fraction.isBevelled()) {
            // Example: numerator "a+1" and denominator "b" give {a+1}/{b}. The braces keep a
            // multi-term part grouped on each side of the slash.
            latex = "{" + numerator + "}/{" + denominator + "}";
        } else if (hasNoBar(fraction)) {
            // \genfrac with empty delimiter and style arguments and a 0pt rule thickness stacks
            // the two parts with no bar.
            latex = "\\genfrac{}{}{0pt}{}{" + numerator + "}{" + denominator + "}";
        } else {
            latex = "\\frac{" + numerator + "}{" + denominator + "}";
        }

        return applyStyle(layoutNode, latex);
    }
}
