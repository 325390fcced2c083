/*
 * Holds a set name given at construction and renders it as an indented mi element in the
 * double-struck variant; getName returns that same text.
 */
package syvobex.common.mathml.content.nodes.setname;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A named set such as R or N, written in double-struck letters.
 */
public final class DoubleStruckText extends MathNode {

	/**
	 * Set only by the constructor and read by both render and getName.
	 */
	private String name;

	public DoubleStruckText(String name)
	{
		this.name = name;
	}

	@Override
	public final String render(RenderContext context)
	{
		return indent(context) + "<mi mathvariant='double-struck'>" + name + "</mi" + tagEnd(">", context);
	}

	@Override
	public final String getName()
	{
		return name;
	}
}
