/*
 * Renders the imaginary unit as one indented mi element holding the letter i; any children the
 * node has are ignored.
 */
package syvobex.common.mathml.content.nodes.nums;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The imaginary unit.
 */
public final class ImaginaryUnit extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi>i</mi" + tagEnd(">", context);
	}
}
