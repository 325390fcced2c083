/*
 * Renders a division node as presentation MathML. Two operands become an mfrac; any other count
 * falls back to an infix form joined by a slash.
 */
package syvobex.common.mathml.content.nodes.arith;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A fraction: the first child over the second.
 */
public final class Divide extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// An mfrac holds exactly two children, so one or three operands, for example a, b, c, are
		// joined as a/b/c by the shared infix renderer instead.
		if (getChildren().size() != 2)
			return renderInfix(context, getChildren(), "/");
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mfrac" + tagEnd(">", context));
		// The numerator comes before the denominator because that is the mfrac child order; each
		// is rendered one level deeper.
		buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1)));
		buf.append(((MathNode) getChildren().get(1)).render(context.deeper(1)));
		buf.append(indent(context) + "</mfrac" + tagEnd(">", context));
		return buf.toString();
	}
}
