package syvobex.common.mathml.content.operators.calculus;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * The diff operator, built as the calculus1 symbol over the bound variables,
 * qualifiers and body of its application.
 */
public final class DiffOperator extends QuantifierElement {

	public DiffOperator(MathMLSettings settings) {
		// Only fixes the calculus1 dictionary and the diff name; QuantifierElement does the
		// building.
		super(settings, "calculus1", "diff");
	}
}
