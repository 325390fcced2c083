package syvobex.common.mathml.content.nodes.extra;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A named constant: the name of the first child as an identifier.
 */
public final class Constant extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// With no child, nothing is output.
		if (getChildren().size() == 0)
			return "";
		// Only the first child's name is used, and other children are ignored.
		return indent(context) + "<mi>" + ((MathNode) getChildren().get(0)).getName() + "</mi" + tagEnd(">", context);
	}
}
