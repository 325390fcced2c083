package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of an enclosure element; drawn like menclose.
 */
public class EncloseBox extends MarkerBox {

    /**
     * Adds nothing to MarkerBox; all drawing is inherited.
     */
    public EncloseBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
