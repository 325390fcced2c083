/*
 * Renders rounding as a function application named round over all the node's children, leaving the
 * layout to the inherited renderFunction.
 */
package syvobex.common.mathml.content.nodes.rounding;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Rounding to the nearest integer.
 */
public final class Round extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderFunction(context, getChildren(), "round");
	}
}
