/*
 * Renders the value given through setValue as a MathML string literal element with angle brackets
 * escaped. getName returns that same value, so nodes reading a child's name see the raw text.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class StringLiteral extends MathNode {
	private String value;

	@Override
	public final String render(RenderContext context) {
		return MathStyleSheet.indent(context)
				+ "<ms>" + MathStyleSheet.escapeAngleBrackets(value) + "</ms" + MathStyleSheet.tagSuffix(">", context);
	}

	public final void setValue(String value) {
		this.value = value;
	}

	@Override
	public final String getName() {
		return value;
	}
}
