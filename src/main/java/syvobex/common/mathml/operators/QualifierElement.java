package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;

/**
 * A qualifier of a bound expression (lowlimit, uplimit, condition,
 * domainofapplication, interval). It stands for the node of its first child.
 */
public class QualifierElement extends MathNodeBuilder {

	public QualifierElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public void attachChildren() {
		if (getChildren().size() > 0) {
			this.setRoot(((MathNodeBuilder) getChildren().get(0)).getContext());
		}
	}
}
