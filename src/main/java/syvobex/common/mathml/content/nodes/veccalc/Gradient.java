/*
 * Renders a gradient as an mrow holding one operator character followed by the first child one
 * level deeper; any further children are ignored.
 */
package syvobex.common.mathml.content.nodes.veccalc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The gradient: nabla before the operand.
 */
public final class Gradient extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		// The operator is written even with no children, which leaves a row holding only the
		// operator.
		buf.append(indent(context.deeper(1)) + "<mo>&#x2207;</mo" + tagEnd(">", context));
		// Only the first child is the operand.
		if (getChildren().size() > 0)
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
