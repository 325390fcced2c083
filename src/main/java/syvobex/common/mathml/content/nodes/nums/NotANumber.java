/*
 * Renders not-a-number as one indented mi element with the text NaN; any children the node has are
 * never read.
 */
package syvobex.common.mathml.content.nodes.nums;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Not a number.
 */
public final class NotANumber extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi>NaN</mi" + tagEnd(">", context);
	}
}
