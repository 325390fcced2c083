package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.NumberBuilder;

/**
 * Builds a single node from the element's text, without an outer container.
 */
public final class SimpleWrapper extends MathNodeBuilder {

	public SimpleWrapper(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		NumberBuilder element = new NumberBuilder(getSettings());
		// The text becomes the node with no head symbol, unlike NumberElement.
		element.setValue(this.getAttributeName(0));
		this.setRoot(element);
	}
}
