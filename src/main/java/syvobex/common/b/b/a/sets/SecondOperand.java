package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Renders the second child, or nothing if there is none.
 */
public final class SecondOperand extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Fewer than two children yields empty output rather than an exception.
		if(getChildren().size() < 2) return "";
		
		return ((MathNode) getChildren().get(1)).render(context);
	}
}
