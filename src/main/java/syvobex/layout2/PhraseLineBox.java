package syvobex.layout2;

import syvobex.common.layout.LayoutNode;

/**
 * A line box for a phrase group (operators); LineBox.wrapAt makes one for the wrapped part.
 */
public class PhraseLineBox extends LineBox {

    /**
     * All line handling is inherited from LineBox.
     */
    public PhraseLineBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
