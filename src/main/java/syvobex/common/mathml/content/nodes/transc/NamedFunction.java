package syvobex.common.mathml.content.nodes.transc;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * An elementary function (sin, cos, ln, ...) applied to its arguments; the name is
 * set after construction.
 */
public final class NamedFunction extends MathNode {

	private String name;

	public final void setName(String name)
	{
		this.name = name;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final String render(RenderContext context)
	{
		// Until setName is called the name is null, and render passes that null to renderFunction
		// as the function name.
		return renderFunction(context, getChildren(), name);
	}
}
