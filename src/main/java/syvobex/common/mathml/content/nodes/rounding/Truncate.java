/*
 * Renders truncation as a function application named trunc over all the node's children, leaving
 * the layout to the inherited renderFunction.
 */
package syvobex.common.mathml.content.nodes.rounding;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Truncation towards zero.
 */
public final class Truncate extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderFunction(context, getChildren(), "trunc");
	}
}
