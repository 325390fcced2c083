package syvobex.common.mathml.layout;

/**
 * The mtr node as the table row box reads it.
 */
public interface GridToken {
    /**
     * The same two alignments as a cell, read at row level.
     */
    String getRowAlign();
    String getColumnAlign();
}
