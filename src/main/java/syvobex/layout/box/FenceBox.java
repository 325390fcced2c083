package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.boxes.FenceLayout;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mfenced: the content row between stretched opening and closing delimiters.
 */
public class FenceBox extends FenceLayout {

    /**
     * All layout comes from FenceLayout.
     */
    public FenceBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
