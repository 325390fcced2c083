/*
 * Renders "domain(operand)" as an mrow holding an mi name, parenthesis mo tokens and the first
 * child between them.
 */
package syvobex.common.mathml.function;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.Generator;

public final class Domain extends MathNode {
	@Override
	public final String render(RenderContext context) {
		MathNode operand = null;

		// With no child the output is "domain()" with empty parentheses. Children after the first
		// never appear in the output.
		if (getChildren().size() > 0) {
			operand = (MathNode)getChildren().get(0);
		}
	
		final StringBuffer output = new StringBuffer("");
		output.append(Generator.indent(context) + "<mrow" + Generator.tagEnd(">", context));
		output.append(Generator.indent(context.nested(1)) + "<mi>domain</mi" + Generator.tagEnd(">", context));
		output.append(Generator.indent(context.nested(1)) + "<mo>(</mo" + Generator.tagEnd(">", context));

		if (operand != null) {
			// The operand sits one level deeper than the mrow, at the same depth as the name and
			// parenthesis tokens.
			output.append(operand.render(context.nested(1, false)));
		}
		
		output.append(Generator.indent(context.nested(1)) + "<mo>)</mo" + Generator.tagEnd(">", context));
		output.append(Generator.indent(context) + "</mrow" + Generator.tagEnd(">", context));
		return output.toString();
	}

}
