/*
 * Renders an lcm application as an mrow holding the text label lcm, followed by an mfenced element
 * that contains every child in order. Because mfenced itself draws the parentheses and the commas
 * between arguments, each child is rendered with the parentheses flag set to false.
 */
package syvobex.common.mathml.node.operator;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * An LCM node.
 */
public final class Lcm extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mtext>lcm</mtext" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mfenced" + tagEnd(">", context));
		for (int i = 0; i < getChildren().size(); ++i)
		{
			MathNode nd = (MathNode) getChildren().get(i);
			buf.append(nd.render(context.deeper(2, false)));
		}
		buf.append(indent(context.deeper(1)) + "</mfenced" + tagEnd(">", context));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
