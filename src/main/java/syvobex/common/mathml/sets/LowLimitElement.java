package syvobex.common.mathml.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QualifierElement;

/**
 * The lowlimit qualifier: the node of its first child.
 */
public final class LowLimitElement extends QualifierElement
{
    public LowLimitElement(MathMLSettings s)
    {
        super(s);
    }
}
