package syvobex.common.mathml.content.nodes.relation;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Less than. The operands are joined by the relation sign.
 */
public final class LessThan extends MathNode {

	/**
	 * A raw less-than sign would open a tag in XML output, so a character reference is used.
	 */
	@Override
	public final String render(RenderContext context)
	{
		return renderInfix(context, getChildren(), "&#x3C;");
	}
}
