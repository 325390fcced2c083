/*
 * Renders the name of its first child as a MathML number prefixed with 0x, escaping angle
 * brackets, at the context's own depth rather than one level deeper.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * Representation of Hexadecimal number.
 *
 */
public final class HexNumber extends MathNode {

	@Override
	public final String render(RenderContext context) {
		String content = ((MathNode) this.getChildren().get(0)).getName();
		return MathStyleSheet.indent(context) + "<mn>0x" +
				MathStyleSheet.escapeAngleBrackets(content) + "</mn" + MathStyleSheet.tagSuffix(">", context);
	}
}
