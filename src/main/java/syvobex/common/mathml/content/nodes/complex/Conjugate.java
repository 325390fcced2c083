/*
 * Renders a complex conjugate as an mover whose base is an mrow of all the children and whose over
 * script is a bar.
 */
package syvobex.common.mathml.content.nodes.complex;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The complex conjugate: the operand with a bar over it.
 */
public final class Conjugate extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mover" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mrow" + tagEnd(">", context));
		// Every child goes into the one mrow, two levels deep, so the bar spans the whole list.
		// With no children the mrow is empty.
		for (int i = 0; i < getChildren().size(); ++i)
			buf.append(((MathNode) getChildren().get(i)).render(context.deeper(2)));
		buf.append(indent(context.deeper(1)) + "</mrow" + tagEnd(">", context));
		// mover's second child is the over script: here the bar, given as a character reference,
		// drawn above the mrow.
		buf.append(indent(context.deeper(1)) + "<mo>&#xAF;</mo" + tagEnd(">", context));
		buf.append(indent(context) + "</mover" + tagEnd(">", context));
		return buf.toString();
	}
}
