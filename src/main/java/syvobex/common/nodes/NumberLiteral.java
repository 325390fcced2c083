/*
 * Renders the value given through setValue as a MathML number element with angle brackets escaped.
 * getName returns that same value, so nodes that read a child's name receive the number text.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class NumberLiteral extends MathNode {
	private String value;

	@Override
	public final String render(RenderContext context) {
		return MathStyleSheet.indent(context)
				+ "<mn>" + MathStyleSheet.escapeAngleBrackets(value) + "</mn" + MathStyleSheet.tagSuffix(">", context);
	}

	public final void setValue(String value) {
		this.value = value;
	}

	@Override
	public final String getName() {
		return value;
	}
}
