/*
 * Renders set notation inside an mrow between the open and close delimiters, which default to
 * braces. The last child acts as the condition or body, and the earlier children are the listed
 * terms. The element and delegate fields must be set before render is called, because they choose
 * which layout is produced.
 */
package syvobex.common.mathml.function;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.Generator;

public final class SetBuilder extends MathNode {
	/**
	 * When this is set and there are at least two children, each child before the last is written
	 * as "child ∈ element". This takes priority over the delegate.
	 */
	private MathNode element;
	/**
	 * This node is rendered in place of this set's own markup, and it receives this set's
	 * delimiters when it is a SetBuilder.
	 */
	private MathNode delegate;

	private String open;
	private String close;

	public SetBuilder() {
		super();
		open = "{";
		close = "}";
	}


	@Override
	public final String render(RenderContext context) {
		// An empty child list renders nothing.
		final int lastIndex = getChildren().size() - 1;	
		if (lastIndex < 0) {
			return "";
		}
		final MathNode last = (MathNode)getChildren().get(lastIndex);

		final StringBuffer tag = new StringBuffer("");
		tag.append(Generator.indent(context) + "<mrow" + Generator.tagEnd(">", context));
		tag.append(Generator.indent(context) + "<mo>" + open + "</mo" + Generator.tagEnd(">", context));

		// A single child is written alone between the delimiters, with no bar.
		if ( lastIndex > 0 ) {
			if ( element != null ) {
				// condition first, then each bound variable with its membership
				tag.append(last.render(context.nested(1, true)));
				tag.append(Generator.indent(context.nested(1)) + "<mspace width='0.4em'></mspace" + Generator.tagEnd(">", context));
				tag.append(Generator.indent(context.nested(1)) + "<mo>|</mo" + Generator.tagEnd(">", context));
				tag.append(Generator.indent(context.nested(1)) + "<mspace width='0.4em'></mspace" + Generator.tagEnd(">", context));

				for (int i = 0; i < lastIndex; i++) {
					if (i > 0) {
						tag.append(Generator.indent(context) + "<mo>,</mo" + Generator.tagEnd(">", context));
					}

					tag.append(((MathNode)getChildren().get(i)).render(context.nested(1)));
					tag.append(Generator.indent(context.nested(1)) + "<mo>&#x2208;</mo" + Generator.tagEnd(">", context));
					tag.append(element.render(context.nested(1, false)));
				}
			} else if (delegate != null) {
				// the delegate renders the whole set using these delimiters
				if (delegate instanceof SetBuilder) {
					((SetBuilder)delegate).setDelimiters(open, close);
				}
				
				// The method returns here, so the mrow and opening delimiter already written to
				// the tag buffer are discarded, and the delegate's output stands alone.
				return delegate.render(context.nested(1, false));
			} else {
				// With neither field set, children [a, b, P] render as "{ a , b | P }".
				for (int i = 0; i < lastIndex; i++) {
					if (i > 0) {
						tag.append(Generator.indent(context) + "<mo>,</mo" + Generator.tagEnd(">", context));
					}

					tag.append(((MathNode)getChildren().get(i)).render(context.nested(1)));
				}

				tag.append(Generator.indent(context.nested(1)) + "<mspace width='0.4em'></mspace" + Generator.tagEnd(">", context));
				tag.append(Generator.indent(context.nested(1)) + "<mo>|</mo" + Generator.tagEnd(">", context));
				tag.append(Generator.indent(context.nested(1)) + "<mspace width='0.4em'></mspace" + Generator.tagEnd(">", context));
				tag.append(last.render(context.nested(1, false)));
			}
		} else {
			tag.append(last.render(context.nested(1, false)));
		}

		tag.append(Generator.indent(context) + "<mo>" + close + "</mo" + Generator.tagEnd(">", context));
		tag.append(Generator.indent(context) + "</mrow" + Generator.tagEnd(">", context));
		return tag.toString();
	}
	
	
	/**
	 * render calls this on a SetBuilder delegate, and the change persists into that object's later
	 * renders.
	 */
	public final void setDelimiters(String open, String close) {
		this.open = open;
		this.close = close;	
	}
	
	
	public final void setElement(MathNode newElement) {
		element = newElement;
	}
	
	
	public final void setDelegate(MathNode newDelegate) {
		delegate = newDelegate;
	}

}
