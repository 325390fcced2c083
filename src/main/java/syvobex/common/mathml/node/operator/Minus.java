/*
 * Renders subtraction or negation through wrapInParens, so the result is one mrow that is
 * parenthesized when the parent's context asks for it.
 */
package syvobex.common.mathml.node.operator;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A minus sign.
 */
public final class Minus extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		// Unary case: the minus sign, then the operand flagged for parentheses, so -(a + b) keeps
		// its brackets.
		if (getChildren().size() == 1)
		{
			// <mo>-</mo>
			buf.append(indent(context.deeper(1)) + "<mo>-</mo" + tagEnd(">", context));
			// <mi>x</mi>
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		}
		else if (getChildren().size() == 2)
		{
			// <mi>x</mi>
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1)));
			// <mo>-</mo>
			buf.append(indent(context.deeper(1)) + "<mo>-</mo" + tagEnd(">", context));
			// <mi>y</mi>
			buf.append(((MathNode) getChildren().get(1)).render(context.deeper(1, true)));
		}
		// With two children, only the right operand is flagged, so a - (b - c) keeps its brackets
		// while the left operand renders as is. Any other child count gives an empty mrow.
		return MathNode.wrapInParens(buf.toString(), context);
	}
}
