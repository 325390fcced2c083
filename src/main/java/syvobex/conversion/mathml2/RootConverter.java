/*
 * Writes a root node as a Word rad element or as a LaTeX \sqrt. Child 0 is the radicand, and child
 * 1 is the index when there are at least two children; any further children are ignored.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Converts a root whose first child is the radicand and whose second child, when present, is
 * the index; without an index the degree is hidden.
 */
public final class RootConverter extends MathLayout {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final List children = layoutNode.getChildren();
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");
        // Only the child count decides: a second child of any kind, even an empty one, counts as a
        // degree.
        final boolean hasDegree = children.size() > 1;

        xml.append(indent(indent) + "<" + p + "rad>\n");
        xml.append(indent(indent + 1) + "<" + p + "radPr>\n");
        // Without a degree, degHide is switched on and an empty deg element is still written, so
        // radPr, deg and e always appear in that order.
        if (!hasDegree) {
            xml.append(indent(indent + 2) + "<" + p + "degHide " + p + "val=\"on\"/>\n");
        }
        xml.append(indent(indent + 2) + "<" + p + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + p + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + p + "radPr>\n");
        if (hasDegree) {
            xml.append(indent(indent + 1) + "<" + p + "deg>\n");
            xml.append(MathConverter.convertNode((LayoutNode) children.get(1), indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + p + "deg>\n");
        } else {
            xml.append(indent(indent + 1) + "<" + p + "deg/>\n");
        }
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        xml.append(MathConverter.convertNode((LayoutNode) children.get(0), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent) + "</" + p + "rad>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final List children = layoutNode.getChildren();
        // The radicand is converted first and reused by both returns; each child gets its own
        // state.copy().
        final String base = MathStyleSheet.trimWhitespace(
                MathStyleSheet.convertNode((LayoutNode) children.get(0), state.copy()));

        if (children.size() > 1) {
            // Example: children that convert to x and 3 give \sqrt[3]{x}, with the index in
            // brackets before the braced radicand; with x alone the result is \sqrt{x}.
            return applyStyle(layoutNode, "\\sqrt[" + MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(
                    (LayoutNode) children.get(1), state.copy())) + "]{" + base + "}");
        }
        return applyStyle(layoutNode, "\\sqrt{" + base + "}");
    }
}
