/*
 * Turns a stored name into a NumberLiteral node: setName records the text, and each reset creates
 * a fresh node carrying it, replacing the node set before.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.nodes.NumberLiteral;

/**
 * Represents an identifier object
 *
 * @see  NumberLiteral
 */
public final class IdentifierBuilder extends BaseBuilder
{
    private String name;

    public IdentifierBuilder(MathMLSettings s)
    {
        super(s);
    }

    public void setName(String value)
    {
        name = value;
    }

    @Override
    public void reset()
    {
        NumberLiteral node = new NumberLiteral();
        node.setValue(name);
        setNode(node);
    }
}
