package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.NumberBuilder;
import syvobex.common.setnotation.SetNode;

/**
 * Builds an "aritherror" application from the first child's text and the
 * remaining children.
 */
public final class ArithErrorBuilder extends MathNodeBuilder {

	/**
	 * Expects at least one child with an attribute; with no children, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public ArithErrorBuilder(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {

		// head symbol of the application
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		elementCont.setElement(nameElem);
		nameElem.setCd("no");
		nameElem.setName("aritherror");

		// the text of the first child becomes the first argument
		MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(0);
		NumberBuilder number = new NumberBuilder(getSettings());
		// The first child's first attribute is stored as the number value as is, without parsing.
		number.setValue(mml.getAttributeName(0));
		elementCont.addElement(number);

		// add everything else
		for (int index = 1; index < this.getChildren().size(); index++) {
			mml = (MathNodeBuilder) getChildren().get(index);
			final SetNode child = mml.getContext();
			elementCont.addElement(child);
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
