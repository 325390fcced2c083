/*
 * Renders the first child as the base of an msup whose superscript is "(-1)", so a child f comes
 * out as f^(-1).
 */
package syvobex.common.mathml.function;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.Generator;

public final class Inverse extends MathNode {

	@Override
	public final String render(RenderContext context) {
		final StringBuffer output = new StringBuffer("");
		output.append(Generator.indent(context) + "<msup" + Generator.tagEnd(">", context));
		output.append(((MathNode)getChildren().get(0)).render(context.nested(1)));
		// The superscript is wrapped in a single mrow so that msup receives exactly two arguments,
		// the base and this group.
		output.append(Generator.indent(context.nested(1)) + "<mrow><mo>(</mo><mn>-1</mn><mo>)</mo></mrow" + Generator.tagEnd(">", context));
		output.append(Generator.indent(context) + "</msup" + Generator.tagEnd(">", context));
		return output.toString();
	}

}
