/*
 * Supplies the fns1 compose symbol: attachChildren makes a new element factory named compose in
 * content dictionary fns1, with this builder's settings and no children, and sets it as the root.
 */
package syvobex.common.mathml.functions;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.SymbolElement;

/**
 * Represents composed function.
 *
 */
public final class ComposeFunctionBuilder extends SymbolElement
{
    public ComposeFunctionBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
        element.setCd("fns1");
        element.setName("compose");
        setRoot(element);
    }
}
