package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.setnotation.SetNode;

import java.util.List;

/**
 * Builds the application of the first child to the remaining children.
 */
public final class FunctionApplication extends BoundedExpression {

	/**
	 * Builds the application of the first child to the remaining children.
	 * @param settings Configuration settings
	 */
	public FunctionApplication(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {

		/* Collect bound variables, degree, qualifiers and body that follow
		 * the operator.
		 */
		this.collectBvars(1);

		// Built before the branch, but only the first four cases use it; the last case returns the
		// first child's own node.
		ContainerBuilder elementCont = new ContainerBuilder(getSettings());
		MathNodeBuilder firstChild = (MathNodeBuilder) getChildren().get(0);
		// The quantifier gets the bound variables, qualifiers, body and degree gathered above, and
		// is built here so its context is ready to inspect.
		if (firstChild instanceof QuantifierElement) {
			QuantifierElement applyElem = (QuantifierElement) firstChild;
			applyElem.setParts(getBvars(), getQualifiers(), getBody(),
				getDegree());
			applyElem.attachChildren();

			SetNode child = applyElem.getContext();
			// Only a bare symbol becomes the head of an application. Any structured result stands
			// as the whole node, and the remaining children are not added.
			if (child instanceof OpenMathElementFactory) {
				elementCont.setElement((OpenMathElementFactory) child);
				for (int index = 1; index < this.getChildren().size(); index++) {
					child = ((MathNodeBuilder) getChildren().get(index))
						.getContext();
					elementCont.addElement(child);
				}
			} else {
				this.setRoot(child);
				return;
			}
		} else if (firstChild instanceof SymbolElement && !(firstChild instanceof NamedOperator)) {
			OpenMathElementFactory nameElem =
				((OpenMathElementFactory) ((SymbolElement) firstChild).getContext());
			elementCont.setElement(nameElem);
			for (int index = 1; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				elementCont.addElement(mml.getContext());
			}
		} else if (firstChild instanceof FunctionApplication || firstChild instanceof NamedOperator) {
			// A nested application, a named operator (whose node is a container, not a symbol) or
			// a number type cannot serve as the head, so a generic "applyfunction" symbol heads the
			// result and every child, from index 0 on, becomes an argument.
			OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
			nameElem.setCd("no");
			nameElem.setName("applyfunction");
			elementCont.setElement(nameElem);
			for (int index = 0; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				elementCont.addElement(mml.getContext());
			}
		} else if (firstChild instanceof NumberTypeElement) {
			OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
			nameElem.setCd("no");
			nameElem.setName("applyfunction");
			elementCont.setElement(nameElem);
			for (int index = 0; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				elementCont.addElement(mml.getContext());
			}
		} else {
			// Remaining children are appended into the first child's own node, which changes that
			// node in place.
			SetNode child = firstChild.getContext();
			for (int index = 1; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				child.addElement(mml.getContext());
			}
			this.setRoot(child);
			return;
		}

		elementCont.reset();
		this.setRoot(elementCont);
	}
}
