package syvobex.common.layout;

import syvobex.common.layout.elements.ContainerNode;

import java.util.List;

/**
 * One line of a Table2. The three values come from the operator that broke the line (its
 * indentalign, indentshift and indenttarget) or from the table's first and last line settings.
 */
public final class Mrow extends ContainerNode {
    private String indentalign;
    private String indentshift;
    private String indenttarget;

    public Mrow(final Node parent) {
        super(parent);
    }

    public final void setIndentalign(final String indentalign) {
        this.indentalign = indentalign;
    }

    public final void setIndentshift(final String indentshift) {
        this.indentshift = indentshift;
    }

    public final void setIndenttarget(final String indenttarget) {
        this.indenttarget = indenttarget;
    }

    /**
     * The indent alignment of the line ("left", "center", "right", "auto", "id").
     */
    public final String getAlignment() {
        return indentalign;
    }

    public final void setAlignment(final String alignment) {
        // This writes the same field as setIndentalign.
        this.indentalign = alignment;
    }

    /**
     * How the line is lined up with a reference; "id" names one by its id.
     */
    public final String getReferenceType() {
        // This reads the same field as getAlignment.
        return indentalign;
    }

    /**
     * The indent shift of the line.
     */
    public final String getOffsetString() {
        return indentshift;
    }

    /**
     * The id of the node the line is aligned with.
     */
    public final String getIdRef() {
        return indenttarget;
    }

    /**
     * The table the line belongs to, which holds the vertical alignment of its lines.
     */
    public final Table2 getLayoutAttributes() {
        // This throws ClassCastException when the parent is not a Table2, and returns null when
        // there is no parent.
        return (Table2) getParent();
    }

    @Override
    public final boolean isFence() {
        final List children = getChildren();
        // A line counts as a fence only when it holds exactly one child and that child is a fence.
        // An empty line or a line with several children never counts. Each child must be a
        // LayoutNode.
        return children != null && children.size() == 1 && ((LayoutNode) children.get(0)).isFence();
    }

    @Override
    public final boolean isGroup() {
        final List children = getChildren();
        // This uses the same single-child rule as isFence.
        return children != null && children.size() == 1 && ((LayoutNode) children.get(0)).isGroup();
    }
}
