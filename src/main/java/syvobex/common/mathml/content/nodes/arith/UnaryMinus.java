/*
 * Renders a negation as a minus sign followed by the operand. The whole row then goes through the
 * shared parenthesis wrapper for the current context.
 */
package syvobex.common.mathml.content.nodes.arith;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A negation: a minus sign before the operand.
 */
public final class UnaryMinus extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		// The operand is rendered with the same deeper(1, true) call that PowerOperator uses for
		// its base.
		buf.append(indent(context.deeper(1)) + "<mo>-</mo" + tagEnd(">", context));
		// With no child, only the minus sign is emitted; children after the first are ignored.
		if (getChildren().size() > 0)
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		return wrapInParens(buf.toString(), context);
	}
}
