/*
 * Turns a stored value into a StringLiteral node: setValue records the text, and each reset
 * creates a fresh node carrying it, replacing the node set before.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.nodes.StringLiteral;

/**
 * Represents a number object.
 *
 * @see  StringLiteral
 */
public final class NumberBuilder extends BaseBuilder
{
    private String value;

    public NumberBuilder(MathMLSettings s)
    {
        super(s);
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public void reset()
    {
        StringLiteral node = new StringLiteral();
        node.setValue(value);
        setNode(node);
    }
}
