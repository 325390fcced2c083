package syvobex.common.mathml.content.operators.arithmetic;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * The product operator, built as the arith1 symbol over the bound variables,
 * qualifiers and body of its application.
 */
public final class ProductElement extends QuantifierElement {

	public ProductElement(MathMLSettings settings) {
		// Only fixes the arith1 dictionary and the product name; QuantifierElement does the
		// building.
		super(settings, "arith1", "product");
	}
}
