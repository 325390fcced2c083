package syvobex.common.mathml.content.operators.arithmetic;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.SymbolElement;

/**
 * An arithmetic operator (plus, minus, times, divide, power, abs, root, gcd,
 * lcm): the arith1 symbol of the same name, which the application applies
 * to its arguments.
 */
public final class ArithmeticOperator extends SymbolElement {

	private String operatorName;

	public ArithmeticOperator(MathMLSettings settings, String operatorName) {
		super(settings);
		this.operatorName = operatorName;
	}

	@Override
	public final void attachChildren() {
		// The root is the bare arith1 symbol named by operatorName, taken verbatim; this builder's
		// own children are never attached here.
		OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
		element.setCd("arith1");
		element.setName(operatorName);
		this.setRoot(element);
	}
}
