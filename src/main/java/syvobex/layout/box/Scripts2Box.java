package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.Fraction2;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of an indexed radical: item 0 is the radicand, item 1 the index.
 */
public class Scripts2Box extends Fraction2 {

    /**
     * Uses the same Fraction2 layout as RootBox, with no overrides.
     */
    public Scripts2Box(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
