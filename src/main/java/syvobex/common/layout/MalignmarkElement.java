package syvobex.common.layout;

/**
 * An alignment point inside a token or row (malignmark).
 */
public final class MalignmarkElement extends LayoutNode {
    /**
     * The raw attribute string; it is null when not set.
     */
    private String edge;

    public MalignmarkElement(final Node parent) {
        super(parent);
    }

    public final void setEdge(final String edge) {
        this.edge = edge;
    }

    public final String getEdge() {
        return edge;
    }
}
