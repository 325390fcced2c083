package syvobex.common.layout.node;

import syvobex.common.layout.LayoutNode;

/**
 * A node holding another node outside its children (the label of a labelled row).
 */
public interface WrapperNode {
    /**
     * The held node is not among the children, so walks over the children do not reach it.
     */
    LayoutNode getWrapped();
}
