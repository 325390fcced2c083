/*
 * Renders an operator. The XML form is renderRun over the operator's text. The LaTeX form is
 * ExpressionConverter's result with one space added on each side whose operator-info space is
 * above 1. Example: a left space of 2 and a right space of 1 add only a leading space.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Operator2;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.state.ConverterState;

public final class SpacedConverter extends ExpressionConverter {
    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        return renderRun(((Operator2) layoutNode).getText(), indent, prefixSettings);
    }

    @Override
    public final String renderContent(final LayoutNode operator, final ConverterState state) {
        String latex = super.renderContent(operator, state);

        if (((Operator2) operator).getOperatorInfo().getLeftSpace() > 1) {
            latex = " " + latex;
        }

        if (((Operator2) operator).getOperatorInfo().getRightSpace() > 1) {
            latex += " ";
        }

        return latex;
    }
}
