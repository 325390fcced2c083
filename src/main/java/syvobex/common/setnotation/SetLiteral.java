/*
 * Renders a named set either in set-builder form or as a list of elements in braces. When the last
 * child is a SetBuilder and there are exactly two children with a Group first, one mrow holds the
 * name, an opening brace, the builder's last child, a spaced bar, the group's first child and a
 * closing brace. When the last child is not a SetBuilder, the children are comma-separated inside
 * braces within nested mrows, and the result goes through wrapInParens.
 */
package syvobex.common.setnotation;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.Group;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.MathStyleSheet;

public final class SetLiteral extends MathNode {
	private String name;

	public SetLiteral(String name) {
		this.name = name;
	}

	@Override
	public final String render(RenderContext context) {
		boolean isSetBuilder = (getChildren().get(getChildren().size() - 1)) instanceof SetBuilder;
		if (isSetBuilder) {
			// Set-builder form: name{ expression | condition }
			SetBuilder setBuilder = (SetBuilder) getChildren().get(getChildren().size() - 1);
			// Only the builder's last child is rendered, so any earlier children of the builder do
			// not appear in the output.
			MathNode expression = (MathNode) setBuilder.getChildren().get(setBuilder.getChildren().size() - 1);
			if (getChildren().size() == 2) {
				if (getChildren().get(0) instanceof Group) {
					Group group = (Group) getChildren().get(0);
					MathNode condition = (MathNode) group.getChildren().get(0);
					StringBuffer temp = new StringBuffer("");
					temp.append(MathStyleSheet.indent(context) + "<mrow"
							+ MathStyleSheet.tagSuffix(">", context));
					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mi>" + name + "</mi" + MathStyleSheet.tagSuffix(">", context));

					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mo>{</mo" + MathStyleSheet.tagSuffix(">", context));
					// The expression is rendered two levels deep with the flag false, while the
					// condition further down is one level deep with true.
					temp.append(expression.render(context.withDepth(2, false)));
					// Each side of the bar gets its own 0.4em space, so expression and condition
					// sit apart from the separator.
					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mspace width='0.4em'></mspace" + MathStyleSheet.tagSuffix(">", context));
					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mo>|</mo" + MathStyleSheet.tagSuffix(">", context));
					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mspace width='0.4em'></mspace" + MathStyleSheet.tagSuffix(">", context));
					temp.append(condition.render(context.withDepth(1, true)));
					temp.append(MathStyleSheet.indent(context.withDepth(1))
							+ "<mo>}</mo" + MathStyleSheet.tagSuffix(">", context));
					temp.append(MathStyleSheet.indent(context) + "</mrow"
							+ MathStyleSheet.tagSuffix(">", context));
					return temp.toString();
				}
			}
		} else {
			StringBuffer result = new StringBuffer("");
			result.append(MathStyleSheet.indent(context) + "<mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			result.append(MathStyleSheet.indent(context.withDepth(1))
					+
					"<mi>" + name + "</mi" + MathStyleSheet.tagSuffix(">", context));
			// The braces and elements sit in an inner mrow one level deeper, inside the outer mrow
			// that starts with the name.
			result.append(MathStyleSheet.indent(context.withDepth(1)) + "<mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			result.append(MathStyleSheet.indent(context.withDepth(2))
					+
					"<mo>{</mo" + MathStyleSheet.tagSuffix(">", context));

			// A comma goes before every element except the first, so children a, b, c give a , b ,
			// c between the braces.
			for (int i = 0; i < getChildren().size(); i++) {
				if (i > 0) {
					result.append(MathStyleSheet.indent(context.withDepth(2)) +
							"<mo>,</mo" + MathStyleSheet.tagSuffix(">", context));
				}

				result.append(((MathNode) getChildren().get(i)).render(context.withDepth(2, true)));
			}
			result.append(MathStyleSheet.indent(context.withDepth(2))
					+
					"<mo>}</mo" + MathStyleSheet.tagSuffix(">", context));
			result.append(MathStyleSheet.indent(context.withDepth(1)) + "</mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			result.append(MathStyleSheet.indent(context) + "</mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			String content = result.toString();

			return wrapInParens(content, context);
		}
		// Reached only when the last child is a SetBuilder but there are not exactly two children
		// or the first one is not a Group.
		return "";
	}
}
