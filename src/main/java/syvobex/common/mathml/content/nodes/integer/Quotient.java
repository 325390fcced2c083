/*
 * Renders the integer quotient as an mrow that wraps an mfrac of the two operands in floor
 * brackets, which are given as character references.
 */
package syvobex.common.mathml.content.nodes.integer;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The integer quotient: the floor of the first child over the second.
 */
public final class Quotient extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// Any count other than two operands renders nothing at all. This differs from Divide,
		// which falls back to the infix form.
		if (getChildren().size() != 2)
			return "";
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		// The order is left bracket, fraction, right bracket. For children 7 and 2 the row reads:
		// opening mo, mfrac with 7 over 2, closing mo.
		buf.append(indent(context.deeper(1)) + "<mo>&#x230A;</mo" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mfrac" + tagEnd(">", context));
		// Both operands sit two levels deep because the mfrac is itself nested one level inside
		// the mrow.
		buf.append(((MathNode) getChildren().get(0)).render(context.deeper(2)));
		buf.append(((MathNode) getChildren().get(1)).render(context.deeper(2)));
		buf.append(indent(context.deeper(1)) + "</mfrac" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mo>&#x230B;</mo" + tagEnd(">", context));
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}
}
