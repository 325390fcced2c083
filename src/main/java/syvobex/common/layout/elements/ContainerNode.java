package syvobex.common.layout.elements;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Node;

/**
 * A node whose children are laid out in rows: a table of lines (mrow and its kin) and each of its
 * lines.
 */
public class ContainerNode extends LayoutNode {

    /**
     * This class adds nothing to LayoutNode. The type alone marks the row layout.
     */
    public ContainerNode(final Node parent) {
        super(parent);
    }
}
