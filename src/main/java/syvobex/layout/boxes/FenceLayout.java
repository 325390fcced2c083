package syvobex.layout.boxes;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.box.TableBox;
import syvobex.layout2.MathLayoutNode;

/**
 * Lays out a fenced expression. The Fence node itself adds its opening and closing delimiters and
 * its separators as operator children, so the box lays them out with the content as one row,
 * where the stretchy delimiters grow to the content.
 */
public class FenceLayout extends TableBox {

    /**
     * The delimiters are ordinary children of the node, so the inherited row layout needs no
     * override here.
     */
    public FenceLayout(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
