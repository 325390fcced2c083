package syvobex.common.layout;

/**
 * A stack of digit rows (mstack, also the rows of an mlongdiv).
 */
public final class Attributes extends MsgroupElement {
    /**
     * The attributes are kept as the raw strings from the markup and are null when not set. Rows,
     * position and shift come from MsgroupElement.
     */
    private String align;
    private String stackalign;
    private String charalign;
    private String charspacing;
    private String rowspacing;

    public Attributes(final Node parent) {
        super(parent);
    }

    public final void setAlign(final String align) {
        this.align = align;
    }

    public final String getAlign() {
        return align;
    }

    /**
     * The align attribute: an alignment type, optionally followed by a comma and a row number.
     */
    public final String getAlignAttr() {
        // This reads the same field as getAlign.
        return align;
    }

    public final void setStackalign(final String stackalign) {
        this.stackalign = stackalign;
    }

    public final String getStackalign() {
        return stackalign;
    }

    /**
     * How the columns line up: left, right, center or decimalpoint.
     */
    public final String getAlignMode() {
        // This reads the same field as getStackalign.
        return stackalign;
    }

    public final void setCharalign(final String charalign) {
        this.charalign = charalign;
    }

    public final String getCharalign() {
        return charalign;
    }

    /**
     * How a character sits inside its column.
     */
    public final String getAlignValue() {
        // This reads the same field as getCharalign.
        return charalign;
    }

    public final void setCharspacing(final String charspacing) {
        this.charspacing = charspacing;
    }

    public final String getCharspacing() {
        return charspacing;
    }

    /**
     * The space between columns.
     */
    public final String getCharspacingAttr() {
        // This reads the same field as getCharspacing.
        return charspacing;
    }

    public final void setRowspacing(final String rowspacing) {
        this.rowspacing = rowspacing;
    }

    public final String getRowspacing() {
        return rowspacing;
    }

    /**
     * The space between rows.
     */
    public final String getRowspacingAttr() {
        // This reads the same field as getRowspacing.
        return rowspacing;
    }
}
