package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.setnotation.SetNode;

/**
 * Base of the builders that make a single leaf node: reset builds the node
 * and hands it over with setNode.
 */
public abstract class BaseBuilder extends SetNode
{
    public BaseBuilder(MathMLSettings s)
    {
        super(s);
    }

    /**
     * Stores the built node as the content of this builder.
     */
    protected final void setNode(MathNode node)
    {
        // The settings are attached before the node is stored, so the content already carries this
        // builder's settings. A null node fails here before anything is stored.
        node.setSettings(getSettings());
        setContent(node);
    }
}
