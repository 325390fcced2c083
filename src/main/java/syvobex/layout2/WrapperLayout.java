package syvobex.layout2;

import syvobex.common.layout.LayoutNode;

/**
 * Box of a table cell: its content lines are laid out like a row container, and it knows the
 * row and column it stands in and how many of them it spans.
 */
public class WrapperLayout extends Table {
    /**
     * Spans default to 1. TokenRow.arrangeChildren sets the row and column indexes.
     */
    private int rowSpan = 1;
    private int columnSpan = 1;
    private int rowIndex = 0;
    private int columnIndex = 0;

    public WrapperLayout(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Moves the content down by the given gap.
     */
    public void setGapAbove(int h) {
        getLayoutBox().shiftHorizontal(h);
    }

    /**
     * Leaves the given gap under the content.
     */
    public void setGapBelow(int h) {
        // Stored as the gap after the box.
        setGapAfter(h);
    }
}
