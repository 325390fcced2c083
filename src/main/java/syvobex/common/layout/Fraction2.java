package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
 * Layout information for a Fraction data node.
 */
public final class Fraction2 extends LayoutNode {
    /**
     * Numerator and denominator are null until resolveChildren runs; the getters return null if
     * they are called before layout.
     */
    private LayoutNode numerator;
    private LayoutNode denominator;
    private String thickness;
    private String frame;

    /**
     * Creates a new Fraction instance.
     *
     * @param parent the parent data node
     */

    public Fraction2(final Node parent) {
        super(parent);
    }

    /**
     * Resolves the children and shifts the script level of the denominator.
     * Delegates to LayoutNode for rendering.
     *
     * @param style the style parameters
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // Children must be resolved first, since the denominator pointer is only set here. Fewer
        // than two children makes get(1) throw IndexOutOfBoundsException.
        resolveChildren();
        // increase level of denominator
        denominator.shiftScriptLevel(1);

        // Called after the level shift so that the base layout sees the denominator's new script
        // level.
        super.layout(style);
    }

    /**
     * Sets the thickness for this fraction.
     *
     * @param thickness the thickness
     */
    public final void setSubscriptshift(final String thickness) {
        this.thickness = thickness;
    }

    /**
     * Creates the 'numerator' and 'denominator' pointers into the LayoutNode
     * tree.
     */
    @Override
    public final void resolveChildren() {
        // Relies on child order: index 0 is the numerator and index 1 the denominator. Any
        // children after those are ignored.
        numerator = (LayoutNode) getChildren().get(0);
        denominator = (LayoutNode) getChildren().get(1);
    }

    /**
     * Gets the numerator.
     *
     * @return the numerator
     */
    public final LayoutNode getNumerator() {
        return numerator;
    }

    /**
     * Sets the frame around this fraction.
     *
     * @param frame the frame style
     */
    public final void setSubscriptPosition(final String frame) {
        this.frame = frame;
    }

    /**
     * Gets the denominator.
     *
     * @return the denominator
     */
    public final LayoutNode getDenominator() {
        return denominator;
    }

    /**
     * Gets the thickness for this fraction.
     *
     * @return the thickness of this fraction
     */
    public final String getSubscriptshift() {
        return thickness;
    }

    /**
     * Gets the frame around this fraction.
     *
     * @return the frame style
     */
    public final String getSubscriptPosition() {
        return frame;
    }
}
