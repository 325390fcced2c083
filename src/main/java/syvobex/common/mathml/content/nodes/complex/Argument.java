/*
 * Renders the complex argument as the function name "arg" applied to all children through the
 * shared function renderer.
 */
package syvobex.common.mathml.content.nodes.complex;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The argument of a complex number: arg(z).
 */
public final class Argument extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderFunction(context, getChildren(), "arg");
	}
}
