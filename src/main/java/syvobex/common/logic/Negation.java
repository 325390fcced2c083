/*
 * Renders negation as an operator element followed by the first child, both one level deeper, and
 * passes the result to wrapInParens. Any children after the first are ignored.
 */
package syvobex.common.logic;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class Negation extends MathNode {

	@Override
	public final String render(RenderContext context) {
		StringBuffer content = new StringBuffer("");
		content.append(MathStyleSheet.indent(context.withDepth(1)) + "<mo>!</mo" + MathStyleSheet.tagSuffix(">", context));
		content.append(((MathNode) getChildren().get(0)).render(context.withDepth(1, true)));
		return wrapInParens(content.toString(), context);
	}


}
