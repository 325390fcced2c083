package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.RowLineBox;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mi: a line of text runs that sets its baseline from its text.
 */
public class IdentifierBox extends RowLineBox {

    /**
     * Adds nothing to RowLineBox.
     */
    public IdentifierBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
