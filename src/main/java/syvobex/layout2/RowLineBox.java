package syvobex.layout2;

import syvobex.common.layout.LayoutNode;

/**
 * A line box for a row group (identifiers); LineBox.wrapAt makes one for the wrapped part.
 */
public class RowLineBox extends LineBox {

    /**
     * All line handling is inherited from LineBox.
     */
    public RowLineBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
