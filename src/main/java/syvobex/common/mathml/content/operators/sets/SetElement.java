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
public class SetElement extends BoundedExpression {

	private String cd;
	private String name;

	public SetElement(MathMLSettings settings, String name) {
		// Sets use set1; subclasses pass another dictionary through the protected constructor, as
		// lists do.
		this(settings, "set1", name);
	}

	/**
	 * An element of the symbol cd and name, mapped over its bound variables by the cd's map.
	 */
	protected SetElement(MathMLSettings settings, String cd, String name) {
		super(settings);
		this.cd = cd;
		this.name = name;
	}

	@Override
	public final void attachChildren() {
		// Bound variables are collected before the form check; a non-simple form becomes the cd's
		// map and builds nothing below.
		collectBvars(0);
		if (!isSimpleForm()) {
			emitFunctionMap(cd);
			return;
		}
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd(cd);
		nameElem.setName(name);
		elementCont.setElement(nameElem);
		// Each child must be a MathNodeBuilder; its context becomes an argument in child order,
		// and reset runs once after the last.
		for (int index = 0; index < this.getChildren().size(); index++) {
			elementCont.addElement(((MathNodeBuilder) getChildren().get(index)).getContext());
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}
}
