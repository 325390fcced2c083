package syvobex.common.mathml.content.nodes.limit;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * A one-sided limit from below: x &#x2192; a-.
 */
public final class Below extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// This shares Above's layout, and only the superscript sign differs.
		return Above.renderOneSided(this, context, "-");
	}
}
