/*
 * Renders a Laplacian as an mrow holding a superscripted operator followed by the first child one
 * level deeper; any further children are ignored.
 */
package syvobex.common.mathml.content.nodes.veccalc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The Laplacian: nabla squared before the operand.
 */
public final class Laplacian extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		// The superscripted operator is written as one literal msup element on a single line, and
		// it is written even when there are no children.
		buf.append(indent(context.deeper(1)) + "<msup><mo>&#x2207;</mo><mn>2</mn></msup" + tagEnd(">", context));
		// Only the first child is the operand.
		if (getChildren().size() > 0)
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
