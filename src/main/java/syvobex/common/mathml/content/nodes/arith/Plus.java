/*
 * Renders a sum by passing every operand to the shared infix renderer with "+" as the separator,
 * whatever the operand count.
 */
package syvobex.common.mathml.content.nodes.arith;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A sum: the operands joined by plus signs.
 */
public final class Plus extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "+");
	}
}
