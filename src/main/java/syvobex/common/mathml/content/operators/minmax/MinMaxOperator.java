package syvobex.common.mathml.content.operators.minmax;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * An operator of the minmax1 dictionary, named by the element it comes from. With
 * bound variables and a qualifier it is built over them, otherwise it is the
 * bare symbol applied to the arguments.
 */
public final class MinMaxOperator extends QuantifierElement {

	public MinMaxOperator(MathMLSettings settings, String name) {
		// The name is used unchanged as the minmax1 symbol, so any name given passes through
		// unchecked.
		super(settings, "minmax1", name);
	}
}
