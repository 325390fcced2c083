/*
 * Renders a factorial as an mrow that holds the operand followed by an "!" operator.
 */
package syvobex.common.mathml.content.nodes.integer;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A factorial: the operand followed by an exclamation mark.
 */
public final class Factorial extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		// The operand gets the same deeper(1, true) call PowerOperator uses for its base. With no
		// child, the mrow holds only "!", and children after the first are ignored.
		if (getChildren().size() > 0)
			buf.append(((MathNode) getChildren().get(0)).render(context.deeper(1, true)));
		buf.append(indent(context.deeper(1)) + "<mo>!</mo" + tagEnd(">", context));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
