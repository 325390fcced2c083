/*
 * Renders divisibility by joining all children with a vertical bar through the shared infix
 * renderer, for example a | b.
 */
package syvobex.common.mathml.content.nodes.integer;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Divisibility: a | b.
 */
public final class FactorOf extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "|");
	}
}
