package syvobex.layout.node;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.box.TableBox;
import syvobex.layout2.MathLayoutNode;

/**
 * A box whose content is laid out and takes its space, but is not drawn: the renderer stops at it
 * after its own decorations.
 */
public class LeafNode extends TableBox {

    /**
     * Layout is exactly that of TableBox; this class overrides nothing.
     */
    public LeafNode(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
