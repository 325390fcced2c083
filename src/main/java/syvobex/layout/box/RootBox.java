package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.Fraction2;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mroot: the radical sign is drawn around item 0 and the index, item 1, sits at its top left.
 */
public class RootBox extends Fraction2 {

    /**
     * Placement of radicand and index is inherited unchanged from Fraction2; nothing here
     * overrides it.
     */
    public RootBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
