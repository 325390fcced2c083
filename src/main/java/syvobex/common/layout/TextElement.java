package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
 * Layout information for a TextElement data node.
 */
public class TextElement extends Table2 {
    /**
     * The text and the math attributes are stored only for readers of this node; layout in this
     * class does not use them.
     */
    private String text;
    private String mathVariant;
    private String mathSize;
    private String mathColor;

    /**
     * Creates a new TextElement instance.
     *
     * @param parent the parent data node
     */

    public TextElement(final Node parent) {
        super(parent);
    }

    /**
     * Adds a completed group as child when there are no children, then
     * delegates to the superclass.
     *
     * @param style MathMLStyle
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // Only a null child list triggers this. An empty, non-null list gets no group added.
        if (getChildren() == null) {
            final Group g = new Group(this);
            // The placeholder is marked complete before it is added, so the superclass layout sees
            // it as finished and always has at least one child.
            g.markComplete(true);
            addChild(g);
        }
        // Delegates after the placeholder is in place, because the Table2 layout expects at least
        // one child to exist.
        super.layout(style);
    }

    /**
     * Sets the text for this text element.
     *
     * @param text the text
     */
    public final void setText(final String text) {
        this.text = text;
    }

    /**
     * Gets the text for this text element.
     *
     * @return the text
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets the math variant for this text element.
     *
     * @param variant the math variant
     */
    public final void setMathVariant(final String variant) {
        this.mathVariant = variant;
    }

    /**
     * Gets the math variant for this text element.
     *
     * @return the math variant
     */
    public final String getMathVariant() {
        return mathVariant;
    }

    /**
     * Sets the math size for this text element.
     *
     * @param size the math size
     */
    public final void setMathSize(final String size) {
        this.mathSize = size;
    }

    /**
     * Gets the math size for this text element.
     *
     * @return the math size
     */
    public final String getMathSize() {
        return mathSize;
    }

    /**
     * Sets the math color for this text element.
     *
     * @param color the math color
     */
    public final void setMathColor(final String color) {
        this.mathColor = color;
    }

    /**
     * Gets the mathcolor for this text element.
     *
     * @return the mathcolor
     */
    public final String getMathColor() {
        return mathColor;
    }
}
