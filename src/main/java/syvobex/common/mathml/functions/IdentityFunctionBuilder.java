/*
 * Supplies the fns1 identity symbol: attachChildren makes a new element factory named identity in
 * content dictionary fns1, with this builder's settings and no children, and sets it as the root.
 */
package syvobex.common.mathml.functions;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.SymbolElement;

/**
 * Represents Identity function
 *
 */
public final class IdentityFunctionBuilder extends SymbolElement
{
    public IdentityFunctionBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        OpenMathElementFactory element = new OpenMathElementFactory(getSettings());
        element.setCd("fns1");
        element.setName("identity");
        setRoot(element);
    }
}
