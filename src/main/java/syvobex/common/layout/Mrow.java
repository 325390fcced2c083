package syvobex.common.layout;

import syvobex.common.layout.elements.ContainerNode;

import java.util.List;

/**
 * One line of a Table2. The three values come from the operator that broke the line (its
 * indentalign, indentshift and indenttarget) or from the table's first and last line settings.
 */
public final class Mrow extends ContainerNode {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    public Mrow(final Node parent) {
        super(parent);
    }

    public final void setFirstValue(final String firstValue) {
        this.firstValue = firstValue;
    }

    public final void setSecondValue(final String secondValue) {
        this.secondValue = secondValue;
    }

    public final void setThirdValue(final String thirdValue) {
        this.thirdValue = thirdValue;
    }

    /**
     * The indent alignment of the line ("left", "center", "right", "auto", "id").
     */
    public final String getAlignment() {
        return firstValue;
    }

    public final void setAlignment(final String alignment) {
        this.firstValue = alignment;
    }

    /**
     * How the line is lined up with a reference; "id" names one by its id.
     */
    public final String getReferenceType() {
        return firstValue;
    }

    /**
     * The indent shift of the line.
     */
    public final String getOffsetString() {
        return secondValue;
    }

    /**
     * The id of the node the line is aligned with.
     */
    public final String getIdRef() {
        return thirdValue;
    }

    /**
     * The table the line belongs to, which holds the vertical alignment of its lines.
     */
    public final Table2 getLayoutAttributes() {
        return (Table2) getParent();
    }

    @Override
    public final boolean isFence() {
        final List children = getChildren();
        return children != null && children.size() == 1 && ((LayoutNode) children.get(0)).isFence();
    }

    @Override
    public final boolean isGroup() {
        final List children = getChildren();
        return children != null && children.size() == 1 && ((LayoutNode) children.get(0)).isGroup();
    }
}
