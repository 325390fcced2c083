package syvobex.common.logic;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.MathStyleSheet;

public final class Disjunction extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Two operands with a set builder as the second one are rendered as a big operator with limits.
		if (getChildren().size() == 2) {
			if (getChildren().get(1) instanceof SetBuilder){
				return renderLimits(context, getChildren(),"&#x22C1;");
			}
		}
		StringBuffer result = new StringBuffer("");
		// n operands produce n-1 operator symbols between them; one operand produces none.
		for (int i = 0; i < getChildren().size(); i++) {
			if (i > 0) {
				result.append(MathStyleSheet.indent(context.withDepth(1)) + "<mo>&#x2228;</mo"
						+ MathStyleSheet.tagSuffix(">", context));
			}

			// Each operand is rendered one level deeper, with the nested flag set.
			result.append(((MathNode) getChildren().get(i)).render(context.withDepth(1, true)));
		}
		String content = result.toString();
		return wrapInParens(content, context);
	}
}
