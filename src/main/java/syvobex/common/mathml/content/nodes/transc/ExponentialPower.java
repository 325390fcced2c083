/*
 * Renders the exponential function as the letter e with its single child as a superscript, or as a
 * function named exp when the child count is anything else.
 */
package syvobex.common.mathml.content.nodes.transc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The exponential function: e raised to the operand.
 */
public final class ExponentialPower extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// With no children, or with two or more, msup cannot take them as one exponent, so the
		// node falls back to renderFunction with "exp".
		if (getChildren().size() != 1)
			return renderFunction(context, getChildren(), "exp");
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<msup" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mi>e</mi" + tagEnd(">", context));
		buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1)));
		buf.append(indent(context) + "</msup" + tagEnd(">", context));
		return buf.toString();
	}
}
