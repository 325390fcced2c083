package syvobex.common.mathml.content.operators.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.BoundedExpression;

/**
 * A set given by its elements, or by bound variables with a condition or
 * domain, which becomes the set1 map over them.
 */
public final class SetElement extends BoundedExpression {

	private String name;

	public SetElement(MathMLSettings settings, String name) {
		super(settings);
		this.name = name;
	}

	@Override
	public final void attachChildren() {
		collectBvars(0);
		if (!isSimpleForm()) {
			emitFunctionMap("set1");
			return;
		}
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd("set1");
		nameElem.setName(name);
		elementCont.setElement(nameElem);
		for (int index = 0; index < this.getChildren().size(); index++) {
			elementCont.addElement(((MathNodeBuilder) getChildren().get(index)).getContext());
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
