/*
 * Renders the number pi as one indented mi element holding a character reference; any children the
 * node has are never read.
 */
package syvobex.common.mathml.content.nodes.nums;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The number pi.
 */
public final class Pi extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi>&#x3C0;</mi" + tagEnd(">", context);
	}
}
