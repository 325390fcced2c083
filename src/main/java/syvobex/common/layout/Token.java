package syvobex.common.layout;

import syvobex.common.MathMLStyle;

import java.util.List;

/**
 * Layout information for a table (mtable). Its frame is drawn as the border of the node.
 */
public final class Token extends LayoutNode implements syvobex.common.model.layout.Mtable {
    private String operatorForm;
    private String mathVariant;
    private String mathSize;
    private String fontWeight;
    private String fontStyle;
    private String fontFamily;
    private String direction;
    private String lspace;
    private String rspace;
    private String minsize;
    private String maxsize;
    private String symmetric;
    private String mathColor;
    private String separator;
    private String stretchy;
    private String textColor;
    private String largeop;
    private String decoration;
    private String color;
    private String colorSpec;
    private String movableLimits;
    private String accent;
    private String form;
    private String lquote;
    private String rquote;
    /**
     * Set to true in layout when an operator marker child is found, and never reset to false, so
     * it stays true across later layouts.
     */
    private boolean operator = false;

    /**
     * This flag is never read or written in this class.
     */
    private boolean fenceFlag = false;

    /**
     * Creates a new Token instance.
     *
     * @param parent the parent data node
     */

    public Token(final Node parent) {
        super(parent);
    }

    /**
     * Gets the form of this token.
     *
     * @return the form
     */

    public final String getSide() {
        return form;
    }


    /**
     * Sets the color spec.
     *
     * @param colorSpec the color spec
     */
    public final void setFramelinethickness(final String colorSpec) {
       this.colorSpec = colorSpec;
    }


    /**
     * Returns the left quote
     *
     * @return the left quote
     */

    public final String getMinlabelspacing() {
        return lquote;
    }


    /**
     * Sets the right quote
     *
     * @param quote the right quote
     */
    public final void setLabelspacing(final String quote) {
        this.rquote = quote;
    }


    /**
     * Returns the right quote
     *
     * @return the right quote
     */

    public final String getLabelspacing() {
        return rquote;
    }


    /**
     * Returns the rspace value
     *
     * @return the rspace value, or null if not set
     */

    public final String getRowspacing() {
        return rspace;
    }


    /**
     * Returns the text color
     *
     * @return the text color
     */

    public final String getColumnlinescolor() {
        return textColor;
    }


    /**
     * Gets the largeop value
     *
     * @return the largeop value
     */

    public final String getFramespacing() {
        return largeop;
    }


    /**
     * Returns the color
     *
     * @return the color of this token
     */

    public final String getFramecolor() {
        return color;
    }


    /**
     * Returns the color spec for this node
     *
     * @return the color spec or null
     */

    public final String getFramelinethickness() {
        return colorSpec;
    }

    /**
     * Returns the mathcolor
     *
     * @return get the value of the mathcolor attribute
     */

    public final String getRowlinescolor() {
        return mathColor;
    }


    /**
     * Returns the separator
     *
     * @return the separator
     */

    public final String getRowlinethickness() {
        return separator;
    }


    /**
     * Tells whether a child of this token is an operator marker
     *
     * @return boolean true if one was found during layout
     */

    public final boolean isOperator() {
        return operator;
    }

    public final String getAlign() {
        return operatorForm;
    }

    public final String getRowalign() {
        return mathVariant;
    }

    public final String getColumnalign() {
        return mathSize;
    }

    public final String getGroupalign() {
        return fontWeight;
    }

    public final String getAlignmentscope() {
        return fontStyle;
    }

    public final String getColumnwidth() {
        return fontFamily;
    }

    public final String getWidth() {
        return direction;
    }

    public final String getHeight() {
        return lspace;
    }

    public final String getColumnspacing() {
        return minsize;
    }

    public final String getRowlines() {
        return maxsize;
    }

    public final String getColumnlines() {
        return symmetric;
    }

    public final String getColumnlinethickness() {
        return stretchy;
    }

    public final String getFrame() {
        return decoration;
    }

    public final String getEqualrows() {
        return movableLimits;
    }

    public final String getEqualcolumns() {
        return accent;
    }

    /**
     * Flags an operator child, delegates to LayoutNode, passes a decoration
     * other than "none" on to the color set and fills missing colors from the
     * style.
     *
     * @param style MathMLStyle
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // note whether any child is an operator marker
        final List list = getChildren();
        // A null child list is allowed and leaves the operator flag unchanged.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first operator marker matters; the loop stops as soon as one is found.
                if (list.get(i) instanceof OperatorMarker) {
                    operator = true;
                    break;
                }
            }
        }

        // The base layout has to run before the code below, which reads getColorSet() and
        // getStyle() from it.
        super.layout(style);

        // An unset decoration or one equal to "none" passes nothing on to the color set.
        if (decoration != null && !"none".equals(decoration)) {
            // The colors are read here, before the fill-ins below, so the decoration color is only
            // the token's explicitly set color, never the style color.
            final String c = color;
            final String spec = colorSpec;
            getColorSet().setBorderStyleShorthand(decoration);
            // With no explicit color, the decoration color is left as it was, while the spec is
            // passed on even if it is null.
            if (c != null) {
                getColorSet().setBorderColorShorthand(c);
            }
            getColorSet().setBorderWidthShorthand(spec);
        }

        // Fill-ins run after the decoration step and each one only fills a null field. An explicit
        // value always wins, and once filled, a value stays set on later layouts.
        if (color == null) {
            color = getStyle().getColor();
        }

        // mathcolor
        if (mathColor == null) {
            mathColor = getStyle().getColor();
        }

        // textColor
        if (textColor == null) {
            textColor = getStyle().getColor();
        }
    }

    /**
     * Sets the math variant for this token.
     *
     * @param variant the math variant
     */
    public final void setRowalign(final String variant) {
        this.mathVariant = variant;
    }

    /**
     * Sets the math size for this token.
     *
     * @param size the math size
     */
    public final void setColumnalign(final String size) {
        this.mathSize = size;
    }

    /**
     * Sets the font weight for this token.
     *
     * @param weight the font weight
     */
    public final void setGroupalign(final String weight) {
        this.fontWeight = weight;
    }

    /**
     * Sets the font style for this token.
     *
     * @param style the font style
     */
    public final void setAlignmentscope(final String style) {
        this.fontStyle = style;
    }

    /**
     * Sets the font family for this token.
     *
     * @param family the font family
     */
    public final void setColumnwidth(final String family) {
        this.fontFamily = family;
    }

    /**
     * Sets the direction for this token.
     *
     * @param direction the direction
     */
    public final void setWidth(final String direction) {
        this.direction = direction;
    }

    /**
     * Sets the lspace value for this token.
     *
     * @param lspace the lspace value
     */
    public final void setHeight(final String lspace) {
        this.lspace = lspace;
    }

    /**
     * Sets the minsize for this token.
     *
     * @param minsize the minsize
     */
    public final void setColumnspacing(final String minsize) {
        this.minsize = minsize;
    }

    /**
     * Sets the maxsize for this token.
     *
     * @param maxsize the maxsize
     */
    public final void setRowlines(final String maxsize) {
        this.maxsize = maxsize;
    }

    /**
     * Sets the symmetric attribute for this token.
     *
     * @param symmetric the symmetric value
     */
    public final void setColumnlines(final String symmetric) {
        this.symmetric = symmetric;
    }

    /**
     * Sets the mathcolor for this token.
     *
     * @param color the mathcolor
     */
    public final void setRowlinescolor(final String color) {
        this.mathColor = color;
    }

    /**
     * Sets the separator.
     *
     * @param separator the separator
     */
    public final void setRowlinethickness(final String separator) {
        this.separator = separator;
    }

    /**
     * Sets the stretchy value for this token.
     *
     * @param stretchy the stretchy value
     */
    public final void setColumnlinethickness(final String stretchy) {
        this.stretchy = stretchy;
    }

    /**
     * Sets the text color for this token.
     *
     * @param color the text color
     */
    public final void setColumnlinescolor(final String color) {
        this.textColor = color;
    }

    /**
     * Sets the largeop value for this token.
     *
     * @param largeop the largeop value
     */
    public final void setFramespacing(final String largeop) {
        this.largeop = largeop;
    }

    /**
     * Sets the decoration for this token.
     *
     * @param decoration the decoration
     */
    public final void setFrame(final String decoration) {
        this.decoration = decoration;
    }

    /**
     * Sets the color for this token.
     *
     * @param color the color
     */
    public final void setFramecolor(final String color) {
        this.color = color;
    }

    /**
     * Sets the movableLimits property for this token.
     *
     * @param movable the movableLimits property
     */
    public final void setEqualrows(final String movable) {
        this.movableLimits = movable;
    }

    /**
     * Sets the accent property for this token.
     *
     * @param accent the accent property
     */
    public final void setEqualcolumns(final String accent) {
        this.accent = accent;
    }

    /**
     * Sets the form of this token.
     *
     * @param form the form
     */
    public final void setSide(final String form) {
        this.form = form;
    }

    /**
     * Sets the left quote
     *
     * @param quote the left quote
     */
    public final void setMinlabelspacing(final String quote) {
        this.lquote = quote;
    }


    /**
     * Sets the rspace value
     *
     * @param space the rspace value
     */
    public final void setRowspacing(final String space) {
        this.rspace = space;
    }

    /**
     * Sets the operator form of this token.
     *
     * @param form the operator form
     */
    public final void setAlign(final String form) {
        this.operatorForm = form;
    }
}
