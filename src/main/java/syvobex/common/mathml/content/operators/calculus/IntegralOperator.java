package syvobex.common.mathml.content.operators.calculus;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * The int operator, built as the calculus1 symbol over the bound variables,
 * qualifiers and body of its application.
 */
public final class IntegralOperator extends QuantifierElement {

	public IntegralOperator(MathMLSettings settings) {
		// Only fixes the calculus1 dictionary and the int name; QuantifierElement does the
		// building.
		super(settings, "calculus1", "int");
	}
}
