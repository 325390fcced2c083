package syvobex.common.layout;

import syvobex.common.MathMLStyle;

import java.util.List;

/**
 * Layout information for a table (mtable). Its frame is drawn as the border of the node.
 */
public final class Token extends LayoutNode implements syvobex.common.model.layout.Mtable {
    private String align;
    private String rowalign;
    private String columnalign;
    private String groupalign;
    private String alignmentscope;
    private String columnwidth;
    private String width;
    private String height;
    private String rowspacing;
    private String columnspacing;
    private String rowlines;
    private String columnlines;
    private String rowlinescolor;
    private String rowlinethickness;
    private String columnlinethickness;
    private String columnlinescolor;
    private String framespacing;
    private String frame;
    private String framecolor;
    private String framelinethickness;
    private String equalrows;
    private String equalcolumns;
    private String side;
    private String minlabelspacing;
    private String labelspacing;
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
     * Gets the side of this token.
     *
     * @return the side
     */

    public final String getSide() {
        return side;
    }


    /**
     * Sets the frame line thickness.
     *
     * @param framelinethickness the frame line thickness
     */
    public final void setFramelinethickness(final String framelinethickness) {
       this.framelinethickness = framelinethickness;
    }


    /**
     * Returns the minlabelspacing
     *
     * @return the minlabelspacing
     */

    public final String getMinlabelspacing() {
        return minlabelspacing;
    }


    /**
     * Sets the labelspacing
     *
     * @param labelspacing the labelspacing
     */
    public final void setLabelspacing(final String labelspacing) {
        this.labelspacing = labelspacing;
    }


    /**
     * Returns the labelspacing
     *
     * @return the labelspacing
     */

    public final String getLabelspacing() {
        return labelspacing;
    }


    /**
     * Returns the rowspacing value
     *
     * @return the rowspacing value, or null if not set
     */

    public final String getRowspacing() {
        return rowspacing;
    }


    /**
     * Returns the columnlines color
     *
     * @return the columnlines color
     */

    public final String getColumnlinescolor() {
        return columnlinescolor;
    }


    /**
     * Gets the framespacing value
     *
     * @return the framespacing value
     */

    public final String getFramespacing() {
        return framespacing;
    }


    /**
     * Returns the frame color
     *
     * @return the frame color of this token
     */

    public final String getFramecolor() {
        return framecolor;
    }


    /**
     * Returns the frame line thickness for this node
     *
     * @return the frame line thickness or null
     */

    public final String getFramelinethickness() {
        return framelinethickness;
    }

    /**
     * Returns the rowlines color
     *
     * @return get the value of the rowlinescolor attribute
     */

    public final String getRowlinescolor() {
        return rowlinescolor;
    }


    /**
     * Returns the rowlines thickness
     *
     * @return the rowlines thickness
     */

    public final String getRowlinethickness() {
        return rowlinethickness;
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
        return align;
    }

    public final String getRowalign() {
        return rowalign;
    }

    public final String getColumnalign() {
        return columnalign;
    }

    public final String getGroupalign() {
        return groupalign;
    }

    public final String getAlignmentscope() {
        return alignmentscope;
    }

    public final String getColumnwidth() {
        return columnwidth;
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

    public final String getColumnspacing() {
        return columnspacing;
    }

    public final String getRowlines() {
        return rowlines;
    }

    public final String getColumnlines() {
        return columnlines;
    }

    public final String getColumnlinethickness() {
        return columnlinethickness;
    }

    public final String getFrame() {
        return frame;
    }

    public final String getEqualrows() {
        return equalrows;
    }

    public final String getEqualcolumns() {
        return equalcolumns;
    }

    /**
     * Flags an operator child, delegates to LayoutNode, passes a frame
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

        // An unset frame or one equal to "none" passes nothing on to the color set.
        if (frame != null && !"none".equals(frame)) {
            // The colors are read here, before the fill-ins below, so the frame color is only
            // the token's explicitly set color, never the style color.
            final String c = framecolor;
            final String spec = framelinethickness;
            getColorSet().setBorderStyleShorthand(frame);
            // With no explicit color, the frame color is left as it was, while the spec is
            // passed on even if it is null.
            if (c != null) {
                getColorSet().setBorderColorShorthand(c);
            }
            getColorSet().setBorderWidthShorthand(spec);
        }

        // Fill-ins run after the frame step and each one only fills a null field. An explicit
        // value always wins, and once filled, a value stays set on later layouts.
        if (framecolor == null) {
            framecolor = getStyle().getColor();
        }

        // rowlinescolor
        if (rowlinescolor == null) {
            rowlinescolor = getStyle().getColor();
        }

        // columnlinescolor
        if (columnlinescolor == null) {
            columnlinescolor = getStyle().getColor();
        }
    }

    /**
     * Sets the rowalign for this token.
     *
     * @param rowalign the rowalign
     */
    public final void setRowalign(final String rowalign) {
        this.rowalign = rowalign;
    }

    /**
     * Sets the columnalign for this token.
     *
     * @param columnalign the columnalign
     */
    public final void setColumnalign(final String columnalign) {
        this.columnalign = columnalign;
    }

    /**
     * Sets the groupalign for this token.
     *
     * @param groupalign the groupalign
     */
    public final void setGroupalign(final String groupalign) {
        this.groupalign = groupalign;
    }

    /**
     * Sets the alignmentscope for this token.
     *
     * @param alignmentscope the alignmentscope
     */
    public final void setAlignmentscope(final String alignmentscope) {
        this.alignmentscope = alignmentscope;
    }

    /**
     * Sets the columnwidth for this token.
     *
     * @param columnwidth the columnwidth
     */
    public final void setColumnwidth(final String columnwidth) {
        this.columnwidth = columnwidth;
    }

    /**
     * Sets the width for this token.
     *
     * @param width the width
     */
    public final void setWidth(final String width) {
        this.width = width;
    }

    /**
     * Sets the height value for this token.
     *
     * @param height the height value
     */
    public final void setHeight(final String height) {
        this.height = height;
    }

    /**
     * Sets the columnspacing for this token.
     *
     * @param columnspacing the columnspacing
     */
    public final void setColumnspacing(final String columnspacing) {
        this.columnspacing = columnspacing;
    }

    /**
     * Sets the rowlines for this token.
     *
     * @param rowlines the rowlines
     */
    public final void setRowlines(final String rowlines) {
        this.rowlines = rowlines;
    }

    /**
     * Sets the columnlines attribute for this token.
     *
     * @param columnlines the columnlines value
     */
    public final void setColumnlines(final String columnlines) {
        this.columnlines = columnlines;
    }

    /**
     * Sets the rowlinescolor for this token.
     *
     * @param color the rowlinescolor
     */
    public final void setRowlinescolor(final String color) {
        this.rowlinescolor = color;
    }

    /**
     * Sets the rowlinethickness.
     *
     * @param rowlinethickness the rowlinethickness
     */
    public final void setRowlinethickness(final String rowlinethickness) {
        this.rowlinethickness = rowlinethickness;
    }

    /**
     * Sets the columnlinethickness value for this token.
     *
     * @param columnlinethickness the columnlinethickness value
     */
    public final void setColumnlinethickness(final String columnlinethickness) {
        this.columnlinethickness = columnlinethickness;
    }

    /**
     * Sets the columnlinescolor for this token.
     *
     * @param color the columnlinescolor
     */
    public final void setColumnlinescolor(final String color) {
        this.columnlinescolor = color;
    }

    /**
     * Sets the framespacing value for this token.
     *
     * @param framespacing the framespacing value
     */
    public final void setFramespacing(final String framespacing) {
        this.framespacing = framespacing;
    }

    /**
     * Sets the frame for this token.
     *
     * @param frame the frame
     */
    public final void setFrame(final String frame) {
        this.frame = frame;
    }

    /**
     * Sets the framecolor for this token.
     *
     * @param color the framecolor
     */
    public final void setFramecolor(final String color) {
        this.framecolor = color;
    }

    /**
     * Sets the equalrows property for this token.
     *
     * @param equalrows the equalrows property
     */
    public final void setEqualrows(final String equalrows) {
        this.equalrows = equalrows;
    }

    /**
     * Sets the equalcolumns property for this token.
     *
     * @param equalcolumns the equalcolumns property
     */
    public final void setEqualcolumns(final String equalcolumns) {
        this.equalcolumns = equalcolumns;
    }

    /**
     * Sets the side of this token.
     *
     * @param side the side
     */
    public final void setSide(final String side) {
        this.side = side;
    }

    /**
     * Sets the minlabelspacing
     *
     * @param minlabelspacing the minlabelspacing
     */
    public final void setMinlabelspacing(final String minlabelspacing) {
        this.minlabelspacing = minlabelspacing;
    }


    /**
     * Sets the rowspacing value
     *
     * @param space the rowspacing value
     */
    public final void setRowspacing(final String space) {
        this.rowspacing = space;
    }

    /**
     * Sets the align value of this token.
     *
     * @param align the align value
     */
    public final void setAlign(final String align) {
        this.align = align;
    }
}
