package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Converts a stack: in Word its rows are written one after the other, in LaTeX they are set
 * right aligned in an array.
 */
public final class AttributesConverter extends BaseConverter {

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final List rows = layoutNode.getChildren();
        final StringBuffer latex = new StringBuffer("\\begin{array}{r}");

        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (i > 0) {
                    latex.append(" \\\\ ");
                }
                latex.append(MathStyleSheet.trimWhitespace(
                        MathStyleSheet.convertNode((LayoutNode) rows.get(i), state)));
            }
        }

        latex.append("\\end{array}");
        return applyStyle(layoutNode, latex.toString());
    }
}
