/*
 * Renders function composition by joining all children with a ring operator, given as a character
 * reference, through the shared infix renderer.
 */
package syvobex.common.mathml.content.nodes.functions;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Function composition: the functions joined by a ring.
 */
public final class Compose extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "&#x2218;");
	}
}
