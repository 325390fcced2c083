package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of a framed row; it lays out its lines like any row container.
 */
public class FrameBox extends TableBox {

    /**
     * Adds nothing to TableBox.
     */
    public FrameBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
