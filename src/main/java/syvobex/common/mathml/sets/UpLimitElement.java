package syvobex.common.mathml.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QualifierElement;

/**
 * The uplimit qualifier: the node of its first child.
 */
public final class UpLimitElement extends QualifierElement
{
    public UpLimitElement(MathMLSettings s)
    {
        super(s);
    }
}
