/*
 * Renders the Euler-Mascheroni constant as one indented mi element holding a character reference;
 * any children the node has are ignored.
 */
package syvobex.common.mathml.content.nodes.nums;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The Euler-Mascheroni constant.
 */
public final class EulerGamma extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi>&#x3B3;</mi" + tagEnd(">", context);
	}
}
