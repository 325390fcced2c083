package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.boxes.Placeholder;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of an empty cell (none): it takes no space and draws nothing.
 */
public class StyleBox extends Placeholder {

    /**
     * All sizing and anchors come from Placeholder; the constructor adds nothing.
     */
    public StyleBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
