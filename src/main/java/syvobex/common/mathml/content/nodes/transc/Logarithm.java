/*
 * Renders a logarithm whose first of exactly two children is a Grouping as log with that base as a
 * subscript, then an operator character and the argument. Any other shape becomes a plain log
 * function.
 */
package syvobex.common.mathml.content.nodes.transc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A logarithm; a leading logbase (Grouping) child becomes the subscript of log.
 */
public final class Logarithm extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// For example, one child, three children, or two children with a non-Grouping first all go
		// to renderFunction with "log".
		if (getChildren().size() != 2 || !(getChildren().get(0) instanceof Grouping))
			return renderFunction(context, getChildren(), "log");
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<msub" + tagEnd(">", context));
		buf.append(indent(context.deeper(2)) + "<mi>log</mi" + tagEnd(">", context));
		// The Grouping renders two levels deep inside msub, after the log identifier, so its first
		// child becomes the subscript.
		buf.append(((MathNode) getChildren().get(0)).render(context.deeper(2)));
		buf.append(indent(context.deeper(1)) + "</msub" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mo>&#x2061;</mo" + tagEnd(">", context));
		buf.append(((MathNode) getChildren().get(1)).render(context.deeper(1, true)));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
