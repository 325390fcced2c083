package syvobex.common.mathml.content.operators.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * An operator of the set1 dictionary, named by the element it comes from. With
 * bound variables and a qualifier it is built over them, otherwise it is the
 * bare symbol applied to the arguments.
 */
public final class SetOperation extends QuantifierElement {

	public SetOperation(MathMLSettings settings, String name) {
		// The name is used unchanged as the set1 symbol, so any name given passes through
		// unchecked.
		super(settings, "set1", name);
	}
}
