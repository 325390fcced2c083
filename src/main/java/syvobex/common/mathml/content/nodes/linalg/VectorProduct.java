/*
 * Renders the vector product by joining all children with a times sign, given as a character
 * reference, through the shared infix renderer.
 */
package syvobex.common.mathml.content.nodes.linalg;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The vector product of vectors.
 */
public final class VectorProduct extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "&#xD7;");
	}
}
