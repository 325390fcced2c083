/*
 * Acts as a logarithm base by delegating render and getName to its first child; with no children
 * both return an empty string.
 */
package syvobex.common.mathml.content.nodes.transc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The base of a logarithm (logbase): renders its first child.
 */
public final class Grouping extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		if (getChildren().size() == 0)
			return "";
		// The child gets this node's context unchanged, so it sits at the depth the caller chose;
		// later children are ignored.
		return ((MathNode) getChildren().get(0)).render(context);
	}

	@Override
	public final String getName()
	{
		if (getChildren().size() == 0)
			return "";
		return ((MathNode) getChildren().get(0)).getName();
	}
}
