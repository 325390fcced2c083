/*
 * Turns a stored name into an Identifier node: setName records the text, and each reset builds a
 * new Identifier with that name and sets it as this builder's node.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.nodes.Identifier;

/**
 * Represents a symbol (a mathematical symbol) object
 *
 * @see  Identifier
 */
public final class SymbolBuilder extends BaseBuilder
{
    private String name;
    private String type;

    public SymbolBuilder(MathMLSettings s)
    {
        super(s);
    }

    public void setName(String value)
    {
        name = value;
    }

    public void setType(String value)
    {
        type = value;
    }

    @Override
    public void reset()
    {
        Identifier node = new Identifier();
        node.setName(name);
        setNode(node);
    }
}
