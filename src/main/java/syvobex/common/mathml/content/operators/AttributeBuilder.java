package syvobex.common.mathml.content.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QualifierElement;

/**
 * Base of the qualifiers that build their own symbol (interval, domain,
 * named sets).
 */
public class AttributeBuilder extends QualifierElement
{
    /**
     * Passes the settings unchanged to QualifierElement and adds no state.
     */
    public AttributeBuilder(MathMLSettings s)
    {
        super(s);
    }
}
