/*
 * Applies a symbol fixed at construction, with content dictionary operatorKind and name
 * operatorName, to the nodes of every child in order from index 0.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.setnotation.SetNode;

/**
 * Applies a fixed symbol, given by content dictionary and name, to all
 * children.
 */
public final class NamedOperator extends SymbolElement {

	/**
	 * Used as the head's content dictionary; the symbol field inherited from SymbolElement plays
	 * no part here.
	 */
	private String operatorKind;
	private String operatorName;

	public NamedOperator(
		MathMLSettings settings,
		String operatorKind,
		String operatorName
	) {
		super(settings);
		this.operatorKind = operatorKind;
		this.operatorName = operatorName;
	}

	@Override
	public final void attachChildren() {
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());

		// head symbol of the application
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd(operatorKind);
		nameElem.setName(operatorName);
		elementCont.setElement(nameElem);

		// The root is a container rather than a bare symbol, which is why FunctionApplication does
		// not use this builder's node as a head.
		for (int index = 0; index < this.getChildren().size(); index++) {
			final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
			SetNode child = mml.getContext();
			elementCont.addElement(child);
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
