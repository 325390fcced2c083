/*
 * Passes rendering and naming straight through to its first child, rendering it one level deeper
 * than the context and adding no markup of its own.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

public final class NodeWrapper extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer("");
		result.append(((MathNode) this.getChildren().get(0)).render(context.withDepth(1)));
		return result.toString();
	}

	@Override
	public final String getName() {
		return ((MathNode) this.getChildren().get(0)).getName();
	}
}
