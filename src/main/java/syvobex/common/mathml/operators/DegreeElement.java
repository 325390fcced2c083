package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;

/**
 * The degree of a root, or the order of a bound variable in a derivative.
 * Builds the "degree" symbol applied to the children.
 */
public final class DegreeElement extends MathNodeBuilder {

	public DegreeElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		// Every child becomes an argument of the degree symbol of cd no, in child order; each must
		// be a MathNodeBuilder, and reset runs after the last.
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd("no");
		nameElem.setName("degree");
		elementCont.setElement(nameElem);
		for (int index = 0; index < this.getChildren().size(); index++) {
			elementCont.addElement(((MathNodeBuilder) getChildren().get(index)).getContext());
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
