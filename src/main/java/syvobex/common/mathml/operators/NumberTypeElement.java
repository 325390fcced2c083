/*
 * Builds a symbol typed with the mode from the first attribute text, or passes on the node of a
 * sole AttributeSet child; in any other case no root is set.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.SymbolBuilder;

/**
 * Builds a symbol with a type, "real" unless set otherwise.
 */
public final class NumberTypeElement extends MathNodeBuilder {

	private String mode = "real";

	public NumberTypeElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		if (this.hasAttributes()) {
			SymbolBuilder element = new SymbolBuilder(getSettings());
			element.setName(this.getAttributeName(0));
			// The type is the mode, real unless setMode was called first.
			element.setType(mode);
			this.setRoot(element);
		} else if (getChildren().size() == 1) {
			MathNodeBuilder n = (MathNodeBuilder) getChildren().get(0);
			if (n instanceof AttributeSet) {
				this.setRoot(n.getContext());
			}
		}
	}

	public final void setMode(String mode) {
		// Lowercased on set; a null argument throws NullPointerException.
		this.mode = mode.toLowerCase();
	}
}
