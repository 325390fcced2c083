package syvobex.common.mathml.content.nodes.arith;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A power: the first child raised to the second.
 */
public final class PowerOperator extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// A power needs exactly a base and an exponent. Other counts fall back to infix with "^".
		if (getChildren().size() != 2)
			return renderInfix(context, getChildren(), "^");
		StringBuffer buf = new StringBuffer("");
		// msup takes the base first, then the exponent.
		buf.append(indent(context) + "<msup" + tagEnd(">", context));
		// The base is put in parentheses when it is compound, the exponent never.
		buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		buf.append(((MathNode) getChildren().get(1)).render(context.deeper(1)));
		buf.append(indent(context) + "</msup" + tagEnd(">", context));
		return buf.toString();
	}
}
