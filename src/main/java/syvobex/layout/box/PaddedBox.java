package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.PaddedLayout;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mpadded: the content box with its extents rewritten by the padding attributes.
 */
public class PaddedBox extends PaddedLayout {

    /**
     * Extents are rewritten entirely by the inherited PaddedLayout; this constructor only passes
     * node and parent on.
     */
    public PaddedBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
