/*
 * Converts a long-division node with children divisor, result and dividend, in that order. A node
 * with fewer than three children goes to BaseConverter. Children after the third are not written
 * by either method. In Word math XML the divisor and the dividend form the base of an upper-limit
 * element, and the dividend sits in a border box that keeps only its top and left sides. The
 * result is the limit above them. In LaTeX the same layout is built as a right-aligned two-row
 * array.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Converts a long division (children: divisor, result, then the rows of the working). The
 * result is set above the dividend, which stands under the division bracket next to the divisor.
 */
public final class EnclosureConverter extends BaseConverter {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final List children = layoutNode.getChildren();
        if (children == null || children.size() < 3) {
            return super.renderElement(layoutNode, indent, prefixSettings);
        }
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");

        // The result above the bracketed dividend.
        xml.append(indent(indent) + "<" + p + "limUpp>\n");
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        // The divisor comes first in the e element, ahead of the box, so it stands to the left of
        // the bracket.
        xml.append(MathConverter.convertNode((LayoutNode) children.get(0), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 2) + "<" + p + "borderBox>\n");
        xml.append(indent(indent + 3) + "<" + p + "borderBoxPr>\n");
        // Hiding the bottom and right sides leaves the top and left lines, which draw the division
        // bracket around the dividend.
        xml.append(indent(indent + 4) + "<" + p + "hideBot " + p + "val=\"on\"/>\n");
        xml.append(indent(indent + 4) + "<" + p + "hideRight " + p + "val=\"on\"/>\n");
        xml.append(indent(indent + 3) + "</" + p + "borderBoxPr>\n");
        xml.append(indent(indent + 3) + "<" + p + "e>\n");
        xml.append(MathConverter.convertNode((LayoutNode) children.get(2), indent + 4, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 3) + "</" + p + "e>\n");
        xml.append(indent(indent + 2) + "</" + p + "borderBox>\n");
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent + 1) + "<" + p + "lim>\n");
        // The result (child 1) goes into lim, so Word sets it above the divisor and the bracketed
        // dividend together.
        xml.append(MathConverter.convertNode((LayoutNode) children.get(1), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "lim>\n");
        xml.append(indent(indent) + "</" + p + "limUpp>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final List children = layoutNode.getChildren();
        if (children == null || children.size() < 3) {
            return super.renderContent(layoutNode, state);
        }
        // Each child is converted with its own state.copy(), not with the shared state.
        final String divisor = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode((LayoutNode) children.get(0), state.copy()));
        final String result = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode((LayoutNode) children.get(1), state.copy()));
        final String dividend = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode((LayoutNode) children.get(2), state.copy()));

        // Example: divisor "3", result "4" and dividend "12" give \begin{array}{r}4 \\
        // 3\overline{)12}\end{array}. The result row is right-aligned over the row made of the
        // divisor and the bracketed dividend.
        return applyStyle(layoutNode, "\\begin{array}{r}" + result + " \\\\ " + divisor + "\\overline{)"
                + dividend + "}\\end{array}");
    }
}
