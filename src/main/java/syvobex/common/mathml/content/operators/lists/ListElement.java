package syvobex.common.mathml.content.operators.lists;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.BoundedExpression;

/**
 * A list given by its elements, or by bound variables with a condition or
 * domain, which becomes the list1 map over them.
 */
public final class ListElement extends BoundedExpression {

	public ListElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		collectBvars(0);
		if (!isSimpleForm()) {
			emitFunctionMap("list1");
			return;
		}
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd("list1");
		nameElem.setName("list");
		elementCont.setElement(nameElem);
		for (int index = 0; index < this.getChildren().size(); index++) {
			elementCont.addElement(((MathNodeBuilder) getChildren().get(index)).getContext());
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
