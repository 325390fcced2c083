package syvobex.common.mathml.content.operators.logical;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * An operator of the logic1 dictionary, named by the element it comes from. With
 * bound variables and a qualifier it is built over them, otherwise it is the
 * bare symbol applied to the arguments.
 */
public final class LogicalOperator extends QuantifierElement {

	public LogicalOperator(MathMLSettings settings, String name) {
		// The name is used unchanged as the logic1 symbol, so any name given passes through
		// unchecked.
		super(settings, "logic1", name);
	}
}
