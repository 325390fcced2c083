package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.NumberBuilder;

/**
 * The cbytes element: its base64 text is kept as a string.
 */
public final class ByteArrayElement extends MathNodeBuilder {

	public ByteArrayElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		NumberBuilder element = new NumberBuilder(getSettings());
		element.setValue(this.getAttributeName(0));
		this.setRoot(element);
	}
}
