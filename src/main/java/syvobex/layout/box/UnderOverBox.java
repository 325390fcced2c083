package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.ThreePartLayout;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of munderover: base, under and over script placed against the base.
 */
public class UnderOverBox extends ThreePartLayout {

    /**
     * Base, under and over placement is inherited from ThreePartLayout unchanged.
     */
    public UnderOverBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
