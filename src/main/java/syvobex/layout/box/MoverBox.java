package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.FractionLayout2;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mover: item 1 is placed over item 0.
 */
public class MoverBox extends FractionLayout2 {

    /**
     * All placement comes from FractionLayout2; this box overrides nothing.
     */
    public MoverBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
