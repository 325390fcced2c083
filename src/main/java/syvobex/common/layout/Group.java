package syvobex.common.layout;

/**
 * An empty group; it stands in for the content of an empty table cell.
 */
public final class Group extends LayoutNode {

    /**
     * This class has no state or behaviour of its own beyond LayoutNode.
     */
    public Group(final Node parent) {
        super(parent);
    }
}
