/*
 * Renders a ceiling as an mrow that wraps every child between an opening and a closing operator
 * character reference. The children and both delimiters sit one level deeper than the row itself.
 */
package syvobex.common.mathml.content.nodes.rounding;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The ceiling of the operand.
 */
public final class Ceiling extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mo>&#x2308;</mo" + tagEnd(">", context));
		// Children are appended in order with no separator between them; with no children the row
		// holds only the two delimiters.
		for (int i = 0; i < getChildren().size(); ++i)
			buf.append(((MathNode) getChildren().get(i)).render(context.deeper(1)));
		buf.append(indent(context.deeper(1)) + "<mo>&#x2309;</mo" + tagEnd(">", context));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
