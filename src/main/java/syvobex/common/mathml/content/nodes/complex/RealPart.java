/*
 * Renders the real part as a function symbol, given as a character reference, applied to the
 * children by the shared function renderer.
 */
package syvobex.common.mathml.content.nodes.complex;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The real part of a complex number.
 */
public final class RealPart extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderFunction(context, getChildren(), "&#x211C;");
	}
}
