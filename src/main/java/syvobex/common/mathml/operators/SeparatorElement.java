package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;

/**
 * The sep element inside a cn. It builds nothing: it only splits the text
 * of the number into parts, which the number reads as its attribute names.
 */
public final class SeparatorElement extends MathNodeBuilder {

	public SeparatorElement(MathMLSettings settings) {
		super(settings);
	}
}
