package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout2.GridBox;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptedBox;
import syvobex.layout2.WrapperLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Box of mtable: its items are the row boxes. Columns get the width of their widest cell, rows the
 * height of their tallest cell, and the cells are aligned in them by the row boxes.
 */
public class TokenRow extends MathLayoutNode {

    public TokenRow(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * Builds the row boxes; the label cell of a labelled row is left out of its row, since the
     * container places it beside the table.
     */
    @Override
    public void arrangeChildren() {
        // Labels are removed after the base class builds the cells, so the indexes set below count
        // only real cells.
        super.arrangeChildren();
        List rows = getLayoutBox().getItems();
        for (int r = 0; r < rows.size(); r++) {
            if (!(rows.get(r) instanceof GridBox)) {
                continue;
            }
            GridBox row = (GridBox) rows.get(r);
            List cells = row.getLayoutBox().getItems();
            if (row instanceof ScriptedBox && ((ScriptedBox) row).getScriptBox() != null) {
                LayoutNode label = ((ScriptedBox) row).getScriptBox().getNode();
                // Walks backwards so a removal does not skip the next cell. Every cell holding the
                // label node is removed.
                for (int c = cells.size() - 1; c >= 0; c--) {
                    if (((MathLayoutNode) cells.get(c)).getNode() == label) {
                        cells.remove(c);
                    }
                }
            }
            row.setStartIndex(r);
            for (int c = 0; c < cells.size(); c++) {
                if (cells.get(c) instanceof WrapperLayout) {
                    ((WrapperLayout) cells.get(c)).setRowIndex(r);
                    ((WrapperLayout) cells.get(c)).setColumnIndex(c);
                }
            }
        }
    }

    /**
     * Space put between two columns.
     */
    public final int getColumnSpacing() {
        // Scales with the node's mathsize, so spacing grows with the font.
        return (int) LengthParser.computeLength("0.8em", getNode().getStyle().getMathsize());
    }

    /**
     * Space put between two rows.
     */
    public final int getRowSpacing() {
        return (int) LengthParser.computeLength("0.5em", getNode().getStyle().getMathsize());
    }

    /**
     * Height of the given row: the most any cell reaches above the row's baseline plus the most any
     * cell reaches below it.
     */
    private static int rowHeight(GridBox row) {
        int above = 0;
        int below = 0;
        List cells = row.getLayoutBox().getItems();
        for (int c = 0; c < cells.size(); c++) {
            MathLayoutNode cell = (MathLayoutNode) cells.get(c);
            // A cell without a descent counts as lying wholly above the baseline.
            int b = cell.getDescent() != syvobex.layout.BoxFactory.UNSET ? cell.getDescent() : cell.getTotalHeight();
            above = Math.max(above, b);
            below = Math.max(below, cell.getTotalHeight() - b);
        }
        // At least 1, so a row with no cells still takes some height.
        return Math.max(1, above + below);
    }

    @Override
    public void finalizeLayout() {
        MathLayout layoutBox = getLayoutBox();
        List items = layoutBox.getItems();
        int rowCount = items.size();
        // An empty table places nothing and keeps its previous state.
        if (rowCount == 0) {
            return;
        }

        int columnCount = 0;
        for (int r = 0; r < rowCount; r++) {
            GridBox row = (GridBox) items.get(r);
            columnCount = Math.max(columnCount, row.getColumnCount());
        }

        // cell widths without the alignment gaps of an earlier pass
        int[] widths = new int[columnCount];
        for (int r = 0; r < rowCount; r++) {
            List cells = ((GridBox) items.get(r)).getLayoutBox().getItems();
            for (int c = 0; c < cells.size(); c++) {
                MathLayoutNode cell = (MathLayoutNode) cells.get(c);
                // Resets the gap before measuring, so a gap from a previous pass does not widen
                // the column.
                cell.setGapBefore(0);
                cell.computeWidth();
                // Cells spanning several columns are left out, so they do not widen the column
                // they start in.
                if (!(cell instanceof WrapperLayout) || ((WrapperLayout) cell).getColumnSpan() <= 1) {
                    widths[c] = Math.max(widths[c], cell.getTotalWidth());
                }
            }
        }

        int columnSpacing = getColumnSpacing();
        int rowSpacing = getRowSpacing();
        int[] gaps = new int[columnCount];
        Arrays.fill(gaps, columnSpacing);
        if (columnCount > 0) {
            // No spacing follows the last column. For example, widths 30 and 50 with spacing 16
            // give a total of 96.
            gaps[columnCount - 1] = 0;
        }
        int totalWidth = 0;
        for (int c = 0; c < columnCount; c++) {
            totalWidth += widths[c] + gaps[c];
        }

        int[] heights = new int[rowCount];
        int[] rowGaps = new int[rowCount];
        for (int r = 0; r < rowCount; r++) {
            heights[r] = rowHeight((GridBox) items.get(r));
            rowGaps[r] = rowSpacing;
        }

        int y = 0;
        for (int r = 0; r < rowCount; r++) {
            GridBox row = (GridBox) items.get(r);
            int cells = row.getColumnCount();
            row.setStartIndex(r);
            row.setColumnWidths(rowGaps);
            row.setColumnGaps(gaps);
            // The shared row heights are passed so every row aligns its cells against the same
            // heights.
            row.alignChildren(null, heights);
            if (cells > 0) {
                String[] aligns = new String[cells];
                Arrays.fill(aligns, "center");
                // Each row gets only as many widths and gaps as it has cells, and every cell is
                // centred.
                row.layoutCells(Arrays.copyOf(widths, cells), Arrays.copyOf(gaps, cells), totalWidth, aligns);
            }
            row.computeHeight();
            row.setX(0);
            row.setY(y);
            // Rows stack with the row spacing between them. For example, heights 20 and 30 with
            // spacing 10 put row 1 at y 30.
            y += heights[r] + rowSpacing;
        }
    }
}
