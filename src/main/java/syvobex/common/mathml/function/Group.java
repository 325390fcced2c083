package syvobex.common.mathml.function;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

public final class Group extends MathNode {

	@Override
	public final String render(RenderContext context) {
		// Requires at least one child; only the first is rendered, at the caller's depth.
		return ((MathNode)getChildren().get(0)).render(context);
	}

	/**
	 * The name of the first child, such as the order held by a degree; empty with no child.
	 */
	@Override
	public final String getName() {
		if (getChildren().size() == 0)
			return "";
		return ((MathNode)getChildren().get(0)).getName();
	}
	
}
