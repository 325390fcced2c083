/*
 * Holds a table cell's attributes as unparsed strings for the grid code to read. The row alignment
 * has no field or setter here; it is read from the vertical alignment inherited from TextElement.
 */
package syvobex.common.layout.nodes;

import syvobex.common.layout.Node;
import syvobex.common.layout.TextElement;
import syvobex.common.mathml.layout.CellToken;

/**
 * A table cell (mtd). Its row alignment is the vertical alignment it keeps as a Table2.
 */
public final class MtdElement extends TextElement implements CellToken {
    /**
     * The four fields start null and change only through their setters.
     */
    private String columnalign;
    private String rowspan;
    private String columnspan;
    private String groupalign;

    public MtdElement(final Node parent) {
        super(parent);
    }

    /**
     * Whatever sets the inherited vertical alignment also decides what this returns.
     */
    public final String getRowAlign() {
        return getVerticalAlign();
    }

    public final void setColumnalign(final String columnalign) {
        this.columnalign = columnalign;
    }

    public final String getColumnAlign() {
        return columnalign;
    }

    /**
     * Spans are kept as the text given, so a value such as "2" is left for the reader to turn into
     * a number.
     */
    public final void setRowspan(final String rowspan) {
        this.rowspan = rowspan;
    }

    public final String getRowspan() {
        return rowspan;
    }

    public final void setColumnspan(final String columnspan) {
        this.columnspan = columnspan;
    }

    public final String getColumnspan() {
        return columnspan;
    }

    public final void setGroupalign(final String groupalign) {
        this.groupalign = groupalign;
    }

    public final String getGroupalign() {
        return groupalign;
    }
}
