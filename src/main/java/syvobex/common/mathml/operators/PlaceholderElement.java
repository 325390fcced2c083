/*
 * Builds a single NumberBuilder node whose value is the constructor text bracketed by question
 * marks.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.NumberBuilder;

/**
 * Builds a node holding the given text bracketed with ?...?.
 */
public final class PlaceholderElement extends MathNodeBuilder {

	private String text;

	public PlaceholderElement(String text, MathMLSettings settings) {
		super(settings);
		this.text = text;
	}

	@Override
	public final void attachChildren() {
		NumberBuilder number = new NumberBuilder(getSettings());
		// Text x gives ?x?; a null text gives ?null? through string concatenation.
		number.setValue("?" + text + "?");
		this.setRoot(number);
	}
}
