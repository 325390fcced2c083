/*
 * Builds one symbol whose content dictionary and name are both fixed by the constructor, ignoring
 * the element's children and attributes.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;

/**
 * Builds a fixed symbol given by content dictionary and name.
 */
public final class TokenElement extends SymbolElement {

	private String elementName, elementValue;

	public TokenElement(
		MathMLSettings settings,
		String elementName,
		String elementValue
	) {
		super(settings);
		this.elementName = elementName;
		this.elementValue = elementValue;
	}

	@Override
	public final void attachChildren() {
		OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
		// elementName serves as the content dictionary and elementValue as the name, matching the
		// constructor's argument order.
		element.setCd(elementName);
		element.setName(elementValue);
		this.setRoot(element);
	}
}
