/*
 * Renders limit notation as MathML. With three children, only the first and third are read, and
 * their types choose between a munder built from a Fence and a SetBuilder and one built from a
 * Group. With two children, the output is "limit → expression". Any other child count, or any
 * three-child combination of types not matched below, yields an empty string.
 */
package syvobex.common.mathml.limit;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.fence.Fence;
import syvobex.common.mathml.function.Group;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.Generator;

public final class Limit extends MathNode {

	@Override
	public final String render(RenderContext context) {
		final StringBuffer output = new StringBuffer("");

		if (getChildren().size() == 3) {
			final MathNode operand1 = (MathNode)getChildren().get(0);
			final MathNode operand2 = (MathNode)getChildren().get(2);

			// Example: a Fence whose first child is a, paired with a SetBuilder holding x and
			// f(x), renders lim with "x → a" underneath, followed by f(x).
			if (operand1 instanceof Fence && operand2 instanceof SetBuilder) {
				final Fence f = (Fence)operand1;
				final SetBuilder b = (SetBuilder)operand2;

				// The SetBuilder must supply both the variable and the expression. Otherwise
				// nothing is written rather than partial markup.
				if (b.getChildren().size() < 2) {
					return "";
				}

				// The approached value comes from the fence's first child, so an empty fence also
				// yields an empty string.
				if (f.getChildren().size() <= 0) {
					return "";
				}
				
				final MathNode operand = (MathNode)f.getChildren().get(0);
				final MathNode x = (MathNode)b.getChildren().get(0);
				final MathNode y = (MathNode)b.getChildren().get(1);
	
				// lim written under as "x -> value"
				output.append(Generator.indent(context) + "<mrow" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(1)) + "<munder" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(2)) + "<mo>lim</mo" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(2)) + "<mrow" + Generator.tagEnd(">", context));
				// The variable, the arrow and the value sit three levels deep inside the munder's
				// under-script mrow.
				output.append(x.render(context.nested(3)));
				output.append(Generator.indent(context.nested(3)) + "<mo>&#x2192;</mo" + Generator.tagEnd(">", context));
				output.append(operand.render(context.nested(3)));
				output.append(Generator.indent(context.nested(2)) + "</mrow" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(1)) + "</munder" + Generator.tagEnd(">", context));
				output.append(y.render(context.nested(1)));
				output.append(Generator.indent(context) + "</mrow" + Generator.tagEnd(">", context));
			} else if (operand1 instanceof Group && operand2 instanceof SetBuilder) {
				final Group g = (Group)operand1;
				final SetBuilder b = (SetBuilder)operand2;
				
				// This gives the same guard as the Fence branch, because the expression is read
				// from the SetBuilder's second child.
				if (b.getChildren().size() < 2) {
					return "";
				}

				b.getChildren().get(0);
				final MathNode y = (MathNode)b.getChildren().get(1);

				output.append(Generator.indent(context) + "<mrow" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(1)) + "<munder" + Generator.tagEnd(">", context));
				output.append(Generator.indent(context.nested(2)) + "<mo>lim</mo" + Generator.tagEnd(">", context));
				output.append(g.render(context.nested(2)));
				output.append(Generator.indent(context.nested(1)) + "</munder" + Generator.tagEnd(">", context));
				output.append(y.render(context.nested(1)));
				output.append(Generator.indent(context) + "</mrow" + Generator.tagEnd(">", context));			
			}
		} else if (getChildren().size() == 2) {
			final MathNode limit = (MathNode)getChildren().get(0);
			final MathNode expression = (MathNode)getChildren().get(1);
			output.append(Generator.indent(context) + "<mrow" + Generator.tagEnd(">", context));
			output.append(limit.render(context.nested(1, false)));
			output.append(Generator.indent(context.nested(1)) + "<mo>&#x2192;</mo" + Generator.tagEnd(">", context));
			output.append(expression.render(context.nested(1, false)));
			output.append(Generator.indent(context) + "</mrow" + Generator.tagEnd(">", context));
		}
		
		// The buffer stays empty whenever no branch above matched.
		return output.toString();
	}

}
