/*
 * Renders a Radical in both output forms. The XML form writes a rad element with the degree in deg
 * and the base in e. Each is converted two levels deeper with a copy from copyWithForcedFlag, and
 * the caller's prefix flag is then turned off. The LaTeX form is \sqrt with the degree in square
 * brackets and the base in braces.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.layout.Radical;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

public final class RadicalConverter2 extends MathLayout {
    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Radical radical = (Radical) layoutNode;
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "rad>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "radPr>\n");
        xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "radPr>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "deg>\n");
        // deg is always written, whatever the degree node holds.
        xml.append(MathConverter.convertNode(radical.getDegree(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "deg>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "e>\n");
        xml.append(MathConverter.convertNode(radical.getBase(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "e>\n");
        xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "rad>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final Radical radical = (Radical) layoutNode;

        // Both parts use the caller's state itself, degree first. Anything the degree's conversion
        // changes there is therefore seen when the base is converted.
        final String degree = MathStyleSheet.convertNode(radical.getDegree(), state);
        final String base = MathStyleSheet.convertNode(radical.getBase(), state);

        // Example: a degree and a base that trim to 3 and x give \sqrt[3]{x}. A degree that trims
        // to nothing gives \sqrt[]{x}.
        final String latex = "\\sqrt[" + MathStyleSheet.trimWhitespace(degree) + "]{"
                + MathStyleSheet.trimWhitespace(base) + "}";

        return latex;
    }
}
