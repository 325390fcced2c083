package syvobex.common.layout;

/**
 * An alignment group marker inside a table cell (maligngroup).
 */
public final class MaligngroupElement extends LayoutNode {
    /**
     * The raw attribute string; it is null when not set.
     */
    private String groupalign;

    public MaligngroupElement(final Node parent) {
        super(parent);
    }

    public final void setGroupalign(final String groupalign) {
        this.groupalign = groupalign;
    }

    public final String getGroupalign() {
        return groupalign;
    }
}
