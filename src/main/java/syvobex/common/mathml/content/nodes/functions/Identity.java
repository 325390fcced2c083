package syvobex.common.mathml.content.nodes.functions;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The identity function, id, applied to the children if there are any.
 */
public final class Identity extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// Any children are passed on as the arguments of id.
		return renderFunction(context, getChildren(), "id");
	}
}
