/*
 * Renders a product with limits by handing both children and the n-ary product sign to
 * MathNode.renderLimits.
 */
package syvobex.common.mathml.node.operator;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;

/**
 * A product.
 */
public final class Product extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// Only two children whose second is a set-builder are rendered; any other shape yields an
		// empty string.
		if (getChildren().size() == 2)
		{
			MathNode child1 = (MathNode) getChildren().get(1);
			if (child1 instanceof SetBuilder)
			{
				return MathNode.renderLimits(context, getChildren(), "&#x220f;");
			}
		}
		return "";
	}
}
