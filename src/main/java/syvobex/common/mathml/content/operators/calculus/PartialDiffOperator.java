package syvobex.common.mathml.content.operators.calculus;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * The partialdiff operator, built as the calculus1 symbol over the bound variables,
 * qualifiers and body of its application.
 */
public final class PartialDiffOperator extends QuantifierElement {

	public PartialDiffOperator(MathMLSettings settings) {
		// Only fixes the calculus1 dictionary and the partialdiff name; QuantifierElement does the
		// building.
		super(settings, "calculus1", "partialdiff");
	}
}
