/*
 * Renders a cartesian product as all children joined by one operator character reference through
 * the inherited infix renderer.
 */
package syvobex.common.mathml.content.nodes.sets;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The cartesian product of sets.
 */
public final class CartesianProduct extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "&#xD7;");
	}
}
