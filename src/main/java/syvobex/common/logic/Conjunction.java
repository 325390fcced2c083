/*
 * Renders a logical AND as MathML. Exactly two operands whose second is a SetBuilder go to
 * renderLimits as a big operator with limits. Any other operands are joined by operator elements,
 * and the joined text is passed to wrapInParens with the context.
 */
package syvobex.common.logic;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.MathStyleSheet;

public final class Conjunction extends MathNode {

	@Override
	public final String render(RenderContext context) {
		// Two operands with a set builder as the second one are rendered as a big operator with limits.
		if (getChildren().size() == 2) {
			if (getChildren().get(1) instanceof SetBuilder){
				return renderLimits(context, getChildren(),"&#x22C0;");
			}
		}
		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < getChildren().size(); i++) {
			// The operator goes before every operand except the first, so operands a, b, c give a,
			// op, b, op, c, each one level deeper.
			if (i > 0) {
				result.append(MathStyleSheet.indent(context.withDepth(1)) + "<mo>&#x2227;</mo" + MathStyleSheet.tagSuffix(
						">", context));
			}

			result.append(((MathNode) getChildren().get(i)).render(context.withDepth(1, true)));
		}
		String content = result.toString();

		return wrapInParens(content, context);
	}


}
