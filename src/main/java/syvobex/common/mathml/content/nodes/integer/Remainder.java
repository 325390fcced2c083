/*
 * Renders the remainder by joining all children with "mod" through the shared infix renderer, for
 * example a mod b.
 */
package syvobex.common.mathml.content.nodes.integer;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The remainder: a mod b.
 */
public final class Remainder extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "mod");
	}
}
