/*
 * Renders the empty set as one indented mi element holding a character reference; any children the
 * node has are never read.
 */
package syvobex.common.mathml.content.nodes.sets;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * The empty set.
 */
public final class EmptySet extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi>&#x2205;</mi" + tagEnd(">", context);
	}
}
