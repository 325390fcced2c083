/*
 * Builds an fns1 bvar application for a bound variable: the nodes of all children come first,
 * then, when the element has text, a symbol named from its first attribute.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.SymbolBuilder;
import syvobex.common.setnotation.SetNode;

/**
 * Represent a bound variable for use inside an encompassing structure.
 */
public final class BvarWrapper extends MathNodeBuilder {

	/**
	 * Represent a bound variable for use inside an encompassing structure.
	 */
	public BvarWrapper(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		this.setRoot(this.buildBvarExpression());
	}

	public final SetNode buildBvarExpression() {
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd("fns1");
		nameElem.setName("bvar");
		elementCont.setElement(nameElem);
		for (int index = 0; index < this.getChildren().size(); index++) {
			final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
			SetNode child = mml.getContext();
			elementCont.addElement(child);
		}
		// The text symbol is appended after the children, so children [x] plus text y give bvar(x,
		// y).
		if (this.hasAttributes()) {
			SymbolBuilder inner = new SymbolBuilder(getSettings());
			inner.setName(this.getAttributeName(0));
			elementCont.addElement(inner);
		}
		// Each call builds a new container, so attachChildren and direct callers get separate
		// trees.
		elementCont.reset();
		return elementCont;
	}
}
