package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;

/**
 * An operator that binds variables, such as sum, int or union. It is the
 * head of an application: the application hands it its bound variables,
 * qualifiers and body with setParts, and the operator is then built over
 * them under the given content dictionary and name.
 */
public class QuantifierElement extends BoundedExpression {

	private String cd;
	private String operatorName;

	public QuantifierElement(MathMLSettings settings, String cd, String operatorName) {
		super(settings);
		this.cd = cd;
		this.operatorName = operatorName;
	}

	@Override
	public void attachChildren() {
		// Without bound variables or qualifiers this is the bare symbol, which the application
		// then applies to its arguments.
		emitOperator(cd, operatorName);
	}
}
