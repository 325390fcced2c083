/*
 * Holds a table row's raw alignment and spacing attributes as strings, set one at a time and read
 * back unchanged through the grid interfaces.
 */
package syvobex.common.layout;

import syvobex.common.mathml.layout.GridToken;
import syvobex.common.model.layout.GridElement;

/**
 * A table row (mtr); its children are the mtd cells.
 */
public class MtrElement extends LayoutNode implements GridToken, GridElement {
    /**
     * Each attribute stays null until its setter runs; nothing here parses or checks the value.
     */
    private String rowalign;
    private String columnalign;
    private String columnspacing;

    public MtrElement(final Node parent) {
        super(parent);
    }

    public final void setRowalign(final String rowalign) {
        this.rowalign = rowalign;
    }

    /**
     * Setter and getter names differ in case (setRowalign, getRowAlign) but both use this same
     * field.
     */
    public final String getRowAlign() {
        return rowalign;
    }

    public final void setColumnalign(final String columnalign) {
        this.columnalign = columnalign;
    }

    public final String getColumnAlign() {
        return columnalign;
    }

    public final void setColumnspacing(final String columnspacing) {
        this.columnspacing = columnspacing;
    }

    public final String getColumnspacing() {
        return columnspacing;
    }
}
