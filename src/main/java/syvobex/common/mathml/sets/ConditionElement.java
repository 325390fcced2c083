package syvobex.common.mathml.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QualifierElement;

/**
 * The condition qualifier: the node of its first child.
 */
public final class ConditionElement extends QualifierElement
{
    public ConditionElement(MathMLSettings s)
    {
        super(s);
    }
}
