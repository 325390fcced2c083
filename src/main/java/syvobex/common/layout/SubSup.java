package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
 * Layout information for a SubSup data node.
 */
public final class SubSup extends LayoutNode implements syvobex.common.model.layout.SubSupElement {
    /**
     * These three stay null until resolveChildren runs, which first happens in layout, so the
     * getters return null before then.
     */
    private LayoutNode base;
    private LayoutNode subscript;
    private LayoutNode superscript;
    /**
     * The two shifts and two positions are raw strings stored for later readers; this class never
     * parses or applies them.
     */
    private String subscriptShift;
    private String superscriptShift;
    private String subscriptPosition;
    private String superscriptPosition;

    /**
     * Creates a new SubSup instance.
     *
     * @param parent the parent data node
     */

    public SubSup(final Node parent) {
        super(parent);
    }

    /**
     * Resolves the children and shifts their script level. Defers rendering to
     * LayoutNode.
     *
     * @param style the style parameters
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // Needs at least three children, or get(2) throws. The pointers must be set before the
        // script levels below are shifted.
        resolveChildren();
        // increase level of subscript
        subscript.shiftScriptLevel(1);
        // increase level of superscript, but only if not a fence
        if (!superscript.isFence()) {
            superscript.shiftScriptLevel(1);
        }

        // Runs after both shifts so the base layout sees the adjusted script levels.
        super.layout(style);
    }

    /**
     * Sets the subscript shift for this subscript expression.
     *
     * @param shift the subscript shift for this subscript expression
     */
    public final void setSubscriptshift(final String shift) {
        this.subscriptShift = shift;
    }

    /**
     * Creates the 'base', 'subscript', and 'superscript' pointers into the
     * LayoutNode tree.
     */
    @Override
    public final void resolveChildren() {
        // Child order is fixed: base, then subscript, then superscript. The base itself is never
        // shifted.
        base = (LayoutNode) getChildren().get(0);
        subscript = (LayoutNode) getChildren().get(1);
        superscript = (LayoutNode) getChildren().get(2);
    }

    /**
     * Sets the superscript shift for this subscript expression.
     *
     * @param shift the superscript shift for this subscript expression
     */
    public final void setSuperscriptshift(final String shift) {
        this.superscriptShift = shift;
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
     * Sets the subscript position for this subscript expression.
     *
     * @param position the subscript position for this subscript expression
     */
    public final void setSubscriptPosition(final String position) {
        this.subscriptPosition = position;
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
     * Sets the superscript position for this subscript expression.
     *
     * @param position the superscript position for this subscript expression
     */
    public final void setSuperscriptPosition(final String position) {
        this.superscriptPosition = position;
    }

    /**
     * Gets the superscript element for this subscript expression.
     *
     * @return the superscript element for this subscript expression
     */
    public final LayoutNode getSuperscript() {
        return superscript;
    }

    /**
     * Gets the subscript shift for this subscript expression.
     *
     * @return the subscript shift for this subscript expression
     */
    public final String getSubscriptshift() {
        return subscriptShift;
    }

    /**
     * Gets the superscript shift for this subscript expression.
     *
     * @return the superscript shift for this subscript expression
     */
    public final String getSuperscriptshift() {
        return superscriptShift;
    }

    /**
     * Gets the subscript position for this subscript expression.
     *
     * @return the subscript position for this subscript expression
     */
    public final String getSubscriptPosition() {
        return subscriptPosition;
    }

    /**
     * Gets the superscript position for this subscript expression.
     *
     * @return the superscript position for this subscript expression
     */
    public final String getSuperscriptPosition() {
        return superscriptPosition;
    }
}
