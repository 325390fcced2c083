/*
 * Builds one symbol whose content dictionary comes from setSymbol and whose name is the first
 * attribute text; subclasses override attachChildren to build other shapes.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;

/**
 * Builds a symbol from the set content dictionary and the element's text.
 */
public class SymbolElement extends MathNodeBuilder {

	private String symbol;

	public SymbolElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public void attachChildren() {
		OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
		// If setSymbol was never called, the content dictionary is null.
		element.setCd(symbol); 
		element.setName(this.getAttributeName(0));
		this.setRoot(element);
	}

	public final void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
