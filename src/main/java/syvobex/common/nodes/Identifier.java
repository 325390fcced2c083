/*
 * Renders the name given through setName as a MathML identifier at the context's depth; getName is
 * overridden to return that same field.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class Identifier extends MathNode {
	/**
	 * Stays null until setName is called, and render passes it to escapeAngleBrackets as it
	 * stands.
	 */
	private String name;

	@Override
	public final String render(RenderContext context) {
		// The name's angle brackets are escaped, as for numbers and strings.
		return MathStyleSheet.indent(context)
				+ "<mi>" + MathStyleSheet.escapeAngleBrackets(name) + "</mi" + MathStyleSheet.tagSuffix(">", context);
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String getName() {
		return name;
	}
}
