/*
 * Emits the constant true as one MathML operator element, one level deeper than the context, and
 * never renders any children.
 */
package syvobex.common.logic;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class TrueLiteral extends MathNode {

	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer("");
		result.append(MathStyleSheet.indent(context.withDepth(1)) + "<mo>true</mo"
				+ MathStyleSheet.tagSuffix(">", context));

		return result.toString();
	}
}
