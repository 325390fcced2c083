package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
 * Layout information for a Subscript data node.
 */
public final class Subscript extends LayoutNode implements syvobex.common.mathml.layout.Superscript,
        syvobex.common.model.layout.SubscriptElement {
    private LayoutNode base;
    private LayoutNode subscript;
    private String subscriptShift;
    /**
     * The subscript size is stored but never read by layout in this class.
     */
    private String subscriptSize;

    /**
     * Creates a new Subscript instance.
     *
     * @param parent the parent data node
     */

    public Subscript(final Node parent) {
        super(parent);
    }

    /**
     * Resolves the children and shifts script level. Defers rendering to
     * LayoutNode.
     *
     * @param style the style parameters
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // Requires at least two children; with fewer, get(1) throws before any level change is
        // made.
        resolveChildren();
        // increase level of subscript, but only if not a fence
        if (!subscript.isFence()) {
            subscript.shiftScriptLevel(1);
        }

        // Called after the shift so the base layout sees the subscript's new level.
        super.layout(style);
    }

    /**
     * Sets the subscript shift for this subscript expression.
     *
     * @param shift the subscript shift for this subscript expression
     */
    public final void setSuperscriptshift(final String shift) {
        this.subscriptShift = shift;
    }

    /**
     * Creates the 'base' and 'subscript' pointers into the LayoutNode tree.
     */
    @Override
    public final void resolveChildren() {
        // Child 0 is the base and child 1 the subscript; any further children are not referenced.
        base = (LayoutNode) getChildren().get(0);
        subscript = (LayoutNode) getChildren().get(1);
    }

    /**
     * Gets the base element for this subscript expression.
     *
     * @return the base element for this subscript expression
     */
    public final LayoutNode getBase() {
        return base;
    }

    /**
     * Sets the subscript size for this subscript expression.
     *
     * @param size the subscript size for this subscript expression
     */
    public final void setSuperscriptPosition(final String size) {
        this.subscriptSize = size;
    }

    /**
     * Gets the subscript element for this subscript expression.
     *
     * @return the subscript element for this subscript expression
     */
    public final LayoutNode getSubscript() {
        return subscript;
    }

    /**
     * Gets the subscript shift for this subscript expression.
     *
     * @return the subscript shift for this subscript expression
     */
    public final String getSuperscriptshift() {
        return subscriptShift;
    }

    /**
     * Gets the subscript size for this subscript expression.
     *
     * @return the subscript size for this subscript expression
     */
    public final String getSuperscriptPosition() {
        return subscriptSize;
    }

    /**
     * This node is the msup element; its script is the superscript.
     *
     * @return the script above the base
     */
    public final LayoutNode getSuperscript() {
        return getSubscript();
    }
}
