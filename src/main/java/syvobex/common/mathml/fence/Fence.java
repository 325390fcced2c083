/*
 * Renders an mfenced element carrying the stored open and close delimiter strings. The first two
 * children are written one level deeper between the opening and closing tags, and any further
 * children are ignored.
 */
package syvobex.common.mathml.fence;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.Generator;

public final class Fence extends MathNode {
	private String open;
	private String close;
	
	public Fence(String open, String close) {
		super();
		this.open = open;
		this.close = close;
	}

	@Override
	public final String render(RenderContext context) {
		final StringBuffer output = new StringBuffer("");	
		output.append(Generator.indent(context) + "<mfenced open='" + open + "' close='" + close + "'" + Generator.tagEnd(">", context));
		// Both children are read by fixed index, so the node needs at least two of them before
		// render is called.
		output.append(((MathNode)getChildren().get(0)).render(context.nested(1)));
		output.append(((MathNode)getChildren().get(1)).render(context.nested(1)));
		output.append(Generator.indent(context) + "</mfenced" + Generator.tagEnd(">", context));
		
		return output.toString();
	}

}
