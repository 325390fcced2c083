package syvobex.common.mathml.function;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.Generator;

public final class Superscript extends MathNode {
	@Override
	public final String render(RenderContext context) {
		final StringBuffer output = new StringBuffer("");


		// A single child renders as itself with no msup wrapper.
		if (getChildren().size() == 1) {
			final MathNode operand = (MathNode)getChildren().get(0);
			return operand.render(context);

		} else if (getChildren().size() == 2) {
			final MathNode operand1 = (MathNode)getChildren().get(0);
			final MathNode operand2 = (MathNode)getChildren().get(1);
	
			// the group operand is always written as the superscript
			if (operand1 instanceof Group) {
				output.append(Generator.indent(context) + "<msup" + Generator.tagEnd(">", context));
				output.append(operand2.render(context.nested(1)));
				output.append(operand1.render(context.nested(1)));
				output.append(Generator.indent(context) + "</msup" + Generator.tagEnd(">", context));
			} else if (operand2 instanceof Group) {
				// The Group always goes second in msup, so it is the superscript whichever child it
				// was; when both are Groups, the branch above has written the msup once.
				output.append(Generator.indent(context) + "<msup" + Generator.tagEnd(">", context));
				output.append(operand1.render(context.nested(1)));
				output.append(operand2.render(context.nested(1)));
				output.append(Generator.indent(context) + "</msup" + Generator.tagEnd(">", context));
			}
		}
		
		return output.toString();
	}
	
	
	/**
	 * Returns the name of the first Group child, or null when there is none.
	 */
	public final String getPrimeText() {
		for (int i = 0; i < getChildren().size(); i++) {
			final MathNode child = (MathNode)getChildren().get(i);

			if (child instanceof Group) {
				return child.getName();
			}
		}
		
		return null;
	}

}
