package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.SymbolBuilder;

/**
 * Annotation that carries an encoding name. Builds a symbol from its first
 * attribute, or passes on the node of a sole attribute set child.
 */
public final class PresentationFilter extends MathNodeBuilder {

	private String markupFlavor;

	public PresentationFilter(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		// An attribute takes precedence over children, so a node with both ignores its children.
		// With neither, or with a child that is not an attribute set, no root is set.
		if (hasAttributes()) {
			SymbolBuilder element = new SymbolBuilder(getSettings());
			element.setName(getAttributeName(0));
			this.setRoot(element);
		} else if (getChildren().size() == 1) {
			MathNodeBuilder n = (MathNodeBuilder) getChildren().get(0);
			if (n instanceof AttributeSet) {
				this.setRoot(n.getContext());
			}
		}
	}

	public final void setMarkupFlavor(String markupFlavor) {
		this.markupFlavor = markupFlavor;
	}

	/**
	 * The comparison is exact and case sensitive, and a flavor that was never set (null) gives
	 * false.
	 */
	public final boolean isMathMLPresentation() {
		return "MathML-Presentation".equals(markupFlavor);
	}
}
