/*
 * Renders implicit multiplication as one mrow of the children, separated by the invisible times
 * character U+2062.
 */
package syvobex.common.mathml.node.operator;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A multiplication sign.
 */
public final class Times extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		for (int i = 0; i < getChildren().size(); ++i)
		{
			if (i > 0)
				buf.append(indent(context.deeper(1))
						+ "<mo>&#x2062;</mo" + tagEnd(">", context));
			// Each factor gets the parentheses flag, so a factor that renders through
			// wrapInParens, such as a Minus, brackets itself. This node's own mrow does not go
			// through wrapInParens and so is never parenthesized.
			RenderContext cntxt = context.deeper(1, true);
			buf.append(((MathNode) getChildren().get(i)).render(cntxt));
		}
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
