package syvobex.common.mathml.content.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.operators.QuantifierElement;

/**
 * Base of the limit operator: a bound operator of the limit1 dictionary.
 */
public class LimitBase extends QuantifierElement
{
    /**
     * Fixes the symbol to limit of limit1; callers choose only settings.
     */
    public LimitBase(MathMLSettings s)
    {
        super(s, "limit1", "limit");
    }
}
