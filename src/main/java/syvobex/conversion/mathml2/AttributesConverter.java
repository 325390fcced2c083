package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.MsCarriesElement;
import syvobex.common.layout.MsgroupElement;
import syvobex.common.layout.MslineElement;
import syvobex.common.layout.MsrowElement;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a stack: in Word its rows are written one after the other, in LaTeX they are set
 * right aligned in an array.
 */
public final class AttributesConverter extends BaseConverter {

    /**
     * Collects the rows of a stack: an msgroup gives its own rows, an msline and an mscarries
     * none (they have no text of their own).
     */
    private static List collectRows(final List nodes, final List rows) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            final LayoutNode node = (LayoutNode) nodes.get(i);
            if (node instanceof MsgroupElement) {
                collectRows(node.getChildren(), rows);
            } else if (!(node instanceof MslineElement) && !(node instanceof MsCarriesElement)) {
                rows.add(node);
            }
        }
        return rows;
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final List rows = collectRows(layoutNode.getChildren(), new ArrayList());
        final StringBuffer xml = new StringBuffer("");

        for (int i = 0; i < rows.size(); i++) {
            final LayoutNode row = (LayoutNode) rows.get(i);
            // An msrow's children are written in sequence.
            xml.append(row instanceof MsrowElement ? MathConverter.convertChildren(row, indent, prefixSettings)
                    : MathConverter.convertNode(row, indent, prefixSettings));
        }
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final List rows = collectRows(layoutNode.getChildren(), new ArrayList());
        final StringBuffer latex = new StringBuffer("\\begin{array}{r}");

        for (int i = 0; i < rows.size(); i++) {
            final LayoutNode row = (LayoutNode) rows.get(i);
            if (i > 0) {
                latex.append(" \\\\ ");
            }
            // An msrow's children are set in sequence.
            latex.append(MathStyleSheet.trimWhitespace(row instanceof MsrowElement
                    ? MathStyleSheet.renderChildren(row, state) : MathStyleSheet.convertNode(row, state)));
        }

        latex.append("\\end{array}");
        return applyStyle(layoutNode, latex.toString());
    }
}
