/*
 * Renders an exclusive-or node by passing all its children and one operator character reference to
 * the inherited infix renderer.
 */
package syvobex.common.mathml.content.nodes.logic;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Exclusive or.
 */
public final class ExclusiveOr extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "&#x22BB;");
	}
}
