package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;

/**
 * Attaches the second operand to a set builder on the left, then renders the left operand.
 */
public final class BindVariable extends MathNode {
	/**
	 * Rebinds the set builder before rendering. This mutates the left node, so the result depends
	 * on render order.
	 */
	@Override
	public final String render(RenderContext context) {
		MathNode lhs = (MathNode) getChildren().get(0);
		MathNode rhs = (MathNode) getChildren().get(1);

		if(lhs instanceof SetBuilder) {
			SetBuilder setBuilder = (SetBuilder) lhs;

			// For a second-operand wrapper, its second child becomes the delegate. Any other node
			// becomes the element.
			if(rhs instanceof SecondOperand) {
				setBuilder.setDelegate((MathNode) rhs.getChildren().get(1));
			}
			else {
				setBuilder.setElement(rhs);
			}
		}

		return lhs.render(context);
	}
}
