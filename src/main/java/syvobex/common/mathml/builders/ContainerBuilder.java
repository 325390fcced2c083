/*
 * Builds one node tree from an element factory plus child nodes: reset asks the factory for a
 * root, rebuilds each child and appends the child's content to that root in list order, then
 * stores the root as this node's content.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.setnotation.SetNode;

/**
 *  Represents a node which contains other nodes as child nodes.
 */
public final class ContainerBuilder extends SetNode
{
    private OpenMathElementFactory element;

    public ContainerBuilder(MathMLSettings setting)
    {
        super(setting);
    }

    public void setElement(OpenMathElementFactory e)
    {
        this.element = e;
    }

    @Override
    public void reset()
    {
        // setElement must have been called first, or this call throws on the null element; a null
        // root skips the children and is stored as null content.
        MathNode root = element.build();
        if (root != null)
        {
            // Each child is reset before its content is read, so nested containers build
            // depth-first; every element must be a SetNode or the cast throws.
            for (int i = 0; i < getElements().size(); ++i)
            {
                SetNode e = (SetNode) getElements().get(i);
                e.reset();
                root.addChild(e.getContent());
            }
        }
        setContent(root);
    }
}
