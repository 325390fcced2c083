/*
 * Supplies the fns1 inverse symbol: attachChildren makes a new element factory named inverse in
 * content dictionary fns1, with this builder's settings and no children, and sets it as the root.
 */
package syvobex.common.mathml.functions;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.SymbolElement;

/**
 * Represents Inverse function
 *
 */
public final class InverseFunctionBuilder extends SymbolElement
{
    public InverseFunctionBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
        element.setCd("fns1");
        element.setName("inverse");
        setRoot(element);
    }
}
