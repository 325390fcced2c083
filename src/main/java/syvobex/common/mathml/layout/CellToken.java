package syvobex.common.mathml.layout;

/**
 * The mtd node as the table row box reads it.
 */
public interface CellToken {
    /**
     * Row and column alignment of one cell, as attribute strings.
     */
    String getRowAlign();
    String getColumnAlign();
}
