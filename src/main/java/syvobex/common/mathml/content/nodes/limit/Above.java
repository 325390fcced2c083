/*
 * Renders a one-sided limit from above. The static helper builds the form of a variable, an arrow,
 * then the target with a side sign as its superscript. Below calls the same helper with "-", so
 * both stay in step.
 */
package syvobex.common.mathml.content.nodes.limit;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A one-sided limit from above: x &#x2192; a+.
 */
public final class Above extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderOneSided(this, context, "+");
	}

	/**
	 * Renders node as x &#x2192; a with side ("+" or "-") as a's superscript.
	 */
	static String renderOneSided(MathNode node, RenderContext context, String side)
	{
		// With any count other than two, the helper joins all children with the arrow, so no side
		// sign appears.
		if (node.getChildren().size() != 2)
			return renderInfix(context, node.getChildren(), "&#x2192;");
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		// The variable is written first, one level inside the mrow.
		buf.append(((MathNode) node.getChildren().get(0)).render(context.deeper(1)));
		buf.append(indent(context.deeper(1)) + "<mo>&#x2192;</mo" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<msup" + tagEnd(">", context));
		// The target, for example a, becomes the msup base and gets the deeper(2, true) call used
		// for a power's base. The side sign is its superscript, so Above gives a with "+" raised.
		buf.append(((MathNode) node.getChildren().get(1)).render(context.deeper(2, true)));
		buf.append(indent(context.deeper(2)) + "<mo>" + side + "</mo" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "</msup" + tagEnd(">", context));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
