/*
 * Lays out one line of cells in a grid, where each item in the layout box is a WrapperLayout cell
 * or a PhantomBox that wraps a cell spanning several lines. The caller passes per-index arrays,
 * and these methods size, align and position the cells against them. alignChildren and
 * expandWidths work along the spanning direction through sumSpan, which reads the shared arrays
 * from startIndex on and uses columnWidths as the gaps between entries. layoutCells places the
 * cells along the other direction, using the column arrays and columnGaps. createLinesUnder and
 * createLinesBetween build LineShape rules from the same arrays, so the setters must be called
 * before the methods that read those fields.
 */
package syvobex.layout2;

import syvobex.common.mathml.layout.CellToken;
import syvobex.common.mathml.layout.GridToken;
import syvobex.common.layout.LayoutNode;
import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;
import syvobex.shape.LineShape;

import java.util.ArrayList;
import java.util.List;

public class GridBox extends MathLayoutNode {
    /**
     * Set to the node cast to GridToken in the constructor; its row and column alignments override
     * the arguments passed to alignChildren and layoutCells.
     */
    private GridToken gridSpec = null;
    /**
     * Read by sumSpan and createLinesBetween as the gap added between consecutive entries; it
     * stays null until setColumnWidths is called, so those methods need it set first.
     */
    private int[] columnWidths;
    /**
     * Gaps between columns, summed in layoutCells for cells spanning several columns; index c is
     * the gap after column c.
     */
    private int[] columnGaps;
    /**
     * Offset of this line into the shared arrays; sumSpan, expandWidths, alignChildren and
     * createLinesBetween read entries from here on.
     */
    private int startIndex = 0;

    public GridBox(LayoutNode ln, MathLayoutNode parent) {
        super(ln, parent);
        gridSpec = (GridToken) getNode();
    }

    public final void setColumnWidths(final int[] widths) {
        this.columnWidths = widths;
    }

    public final void setColumnGaps(final int[] ws) {
        this.columnGaps = ws;
    }

    public final void setStartIndex(final int index) {
        this.startIndex = index;
    }

    @Override
    public final void computeHeight() {
        // Takes the largest bottom edge (y plus total height) over single-row, non-phantom cells
        // and over the extras, then stores it plus the gap after through setWidth; spanning cells
        // are left to expandWidths, which sizes the spanned entries instead.
        MathLayout box = getLayoutBox();
        int height = 0;
        for (int i = 0; i < box.getItems().size(); i++) {
            WrapperLayout child = (WrapperLayout) box.getItems().get(i);
            int d = child.getY() + child.getTotalHeight();
            // skip phantoms and cells spanning several rows
            if (child.getRowSpan() > 1 || child instanceof PhantomBox)
                d = 0;
            if (d > height) {
                height = d;
            }
        }

        for (int i = 0; i < box.getExtras().size(); i++) {
            BoxMetrics e = (BoxMetrics) box.getExtras().get(i);
            if (e.getY() + e.getHeight() > height) {
                height = e.getY() + e.getHeight();
            }
        }

        // Example: cells ending at 30 and 42, an extra ending at 40 and a gap after of 5 give 47.
        box.setWidth(height + getGapAfter());

    }

    /**
     * Maps a physical alignment to the start side: right when the direction is rtl, left
     * otherwise; any other value, null included, is neither start nor end.
     */
    private boolean isStartAligned(String align) {
        return ("rtl".equals(getDirection()) && "right".equals(align))
                || (!"rtl".equals(getDirection()) && "left".equals(align));
    }

    private boolean isEndAligned(String align) {
        return ("rtl".equals(getDirection()) && "left".equals(align))
                || (!"rtl".equals(getDirection()) && "right".equals(align));
    }

    // total size of span entries from the start index, gaps between them
    // included
    private int sumSpan(int[] heights, int span) {
        int x = 0;
        for (int k = 0; k < span; k++) {
            // Example: startIndex 1, span 2, heights {10,20,30} and columnWidths {4,6,8} give 20 +
            // 30 + 6 = 56; startIndex plus span must stay within both arrays.
            x += heights[startIndex + k];
        }
        for (int k = 0; k < span - 1; k++) {
            x += columnWidths[startIndex + k];
        }
        return x;
    }

    public final void alignChildren(String align, int[] widths) {
        // Normalises the box so the smallest top is 0, sizes and centres it on widths[startIndex],
        // positions each cell by its own row alignment or the given one, and takes the baseline
        // from the first cell that has a descent.
        MathLayout box = getLayoutBox();
        if (box.getItems().size() == 0) {
            return;
        }

        // A row alignment on the grid node replaces the argument for every cell that has none of
        // its own.
        if (gridSpec.getRowAlign() != null) {
            align = gridSpec.getRowAlign();
        }

        box.alignOffsets(0);
        box.alignBaseline();

        // smallest top of the single-row children and the extras
        int top = -BoxFactory.UNSET;

        // Spanning cells are left out of the top, since they are positioned later against sumSpan
        // rather than against this line alone.
        for (int i = 0; i < box.getItems().size(); i++) {
            WrapperLayout row = (WrapperLayout) box.getItems().get(i);
            if (row.getRowSpan() <= 1 && row.getY() < top) {
                top = row.getY();
            }
        }

        for (int i = 0; i < box.getExtras().size(); i++) {
            BoxMetrics row = (BoxMetrics) box.getExtras().get(i);
            if (row.getY() < top) {
                top = row.getY();
            }
        }

        // setting the vertical tops for all rows
        if (top != 0) {
            // Shifting every item and extra by -top keeps relative positions, e.g. tops -3 and 5
            // become 0 and 8.
            for (int i = 0; i < box.getItems().size(); i++) {
                MathLayoutNode child = (MathLayoutNode) box
                        .getItems().get(i);
                child.setY(child.getY() - top);
            }

            for (int i = 0; i < box.getExtras().size(); i++) {
                BoxMetrics child = (BoxMetrics) box.getExtras().get(i);
                child.moveY(-top);
            }
        }

        // The box takes this line's entry as its width and half of it as its space before, which
        // the axis alignment below measures against.
        int length = widths[this.startIndex];

        // Centres the content by half the difference between the entry and the current total
        // height, e.g. entry 40 and total 30 shift by 5.
        box.shiftHorizontal((length - getTotalHeight()) / 2);

        box.setWidth(length);

        box.setSpaceBefore(length / 2);

        // vertical alignment of each child
        for (int i = 0; i < box.getItems().size(); i++) {
            WrapperLayout row = (WrapperLayout) (MathLayoutNode) box
                    .getItems().get(i);
            String s = ((CellToken) row.getNode()).getRowAlign();
            if (s == null) {
                s = align;
            }
            // this one is the total height on an element
            int h = row.getTotalHeight();
            int b = row.getAscent();
            // Spanning cells align against the spanned size from sumSpan, and any value other than
            // bottom or top centres them.
            if (row.getRowSpan() > 1) {
                // children spanning several rows align to the spanned size
                int totalspan = sumSpan(widths, row.getRowSpan());
                if ("bottom".equals(s)) {
                    row.setY(totalspan - h);
                } else if ("top".equals(s)) {
                    row.setY(0);
                } else {
                    row.setY((totalspan - h) / 2);
                }
            } else {
                // Axis puts the cell's ascent at half the entry, e.g. entry 40 and ascent 12 give
                // y 8; a value outside axis, center, bottom and top leaves y unchanged.
                if (s == null || "axis".equals(s)) {
                    row.setY(box.getSpaceBefore() - b);
                } else if ("center".equals(s)) {
                    row.setY((length - h) / 2);
                } else if ("bottom".equals(s)) {
                    row.setY(length - h);
                } else if ("top".equals(s)) {
                    row.setY(0);
                }

            }
        }

        for (int i = 0; i < box.getItems().size(); i++) {
            MathLayoutNode child = (MathLayoutNode) box.getItems().get(
                    i);
            if (child.getDescent() != BoxFactory.UNSET) {
                box.setBaseline(child.getY() + child.getDescent());
                break; // the first child with a baseline sets it
            }
        }
    }

    /**
     * Makes each spanning cell fit by dividing its shortfall against sumSpan by the span, with the
     * remainder dropped, and adding that to every entry or only to the spanned ones; the array is
     * changed in place and also returned. Example: height 50 over a span of 2 covering 40 adds 5
     * to each spanned entry.
     */
    public final int[] expandWidths(int[] widths, boolean allColNeedToExpand) {
        MathLayout b = getLayoutBox();
        // widens the entries under children spanning several rows
        for (int i = 0; i < b.getItems().size(); i++) {
            WrapperLayout r = (WrapperLayout) b.getItems().get(i);
            if (r.getRowSpan() > 1) {
                int height = r.getTotalHeight();
                int span = sumSpan(widths, r.getRowSpan());
                // the content cannot be fit in the target
                if (height > span) {
                    int diff = (height - span)
                            / r.getRowSpan();
                    if (allColNeedToExpand) {
                        for (int k = 0; k < widths.length; k++) {
                            widths[k] += diff;
                        }
                    } else {
                        for (int k = startIndex; k < startIndex + r.getRowSpan(); k++) {
                            widths[k] += diff;
                        }
                    }
                }
            }
        }
        return widths;
    }

    // places the cells horizontally and applies their column alignment
    public final void layoutCells(int[] widths, int[] ws, int width,
            String[] aligns) {

        // Walks the columns in visual order (reversed for rtl), sets each cell's x, pads it to its
        // column or spanned width by alignment, and advances x; this node's gap before then takes
        // whatever of width is left past the last cell.
        MathLayout box = this.getLayoutBox();

        // A column alignment on the grid node, parsed into one value per column, replaces the
        // caller's aligns.
        String[] finalAligns = gridSpec.getColumnAlign() != null
                ? parseStringList(gridSpec.getColumnAlign(), widths.length)
                : aligns;

        int length = widths.length;
        // ws[c] is the gap between columns c and c + 1, so right to left the gap after column c is
        // ws[c - 1]
        boolean rtl = "rtl".equals(getDirection());
        int x = 0;
        MathLayoutNode elem = null;
        MathLayoutNode prevelem = null;

        for (int i = 0; i < length; i++) {
            int column;
            if ("rtl".equals(getDirection())) {
                column = length - 1 - i;
            } else {
                column = i;
            }
            // Item index equals column index, so the box needs at least as many items as widths
            // has entries.
            elem = (MathLayoutNode) box.getItems().get(column);

            // a visible phantom followed by a real cell adds the gap between the two columns
            if (prevelem != null && prevelem instanceof PhantomBox
                    && ((PhantomBox) prevelem).isVisible()
                    && !(elem instanceof PhantomBox)) {
                // Visible phantoms do not advance x themselves (see below), so this is the only
                // gap they get.
                x += ws[rtl ? column : column - 1];
            }
            elem.setX(x);

            WrapperLayout cell = (WrapperLayout) elem;
            String s = ((CellToken) cell.getNode()).getColumnAlign();

            if (s == null) {
                s = finalAligns[column];
            }

            // The target for a spanning cell is the sum of the spanned widths plus the columnGaps
            // between them, e.g. widths 30 and 20 with gap 4 give 54.
            if (cell.getColumnSpan() > 1) {
                int span = cell.getColumnSpan();
                int w = 0;
                for (int k = 0; k < span; k++) {
                    w += widths[column + k];
                }
                for (int k = 0; k < span - 1; k++) {
                    w += columnGaps[column + k];
                }

                // Start alignment puts all the slack into the gap before, end alignment shifts the
                // layout box by it, and centre splits it into two halves, each rounded down.
                if (isStartAligned(s)) {
                    elem.setGapBefore(w - elem.getTotalWidth());
                } else if (isEndAligned(s)) {
                    elem.getLayoutBox().shiftVertical(w - elem.getTotalWidth());
                } else if (s == null || "center".equals(s)) {
                    elem.getLayoutBox().shiftVertical((w - elem.getTotalWidth()) / 2);
                    elem.setGapBefore((w - elem.getTotalWidth()) / 2);
                }
            } else if (isStartAligned(s)) {
                elem.setGapBefore(widths[column] - elem.getTotalWidth());
            } else if (isEndAligned(s)) {
                elem.getLayoutBox().shiftVertical(widths[column] - elem.getTotalWidth());
            } else if (s == null || "center".equals(s)) {
                elem.getLayoutBox().shiftVertical((widths[column] - elem.getTotalWidth()) / 2);
                elem.setGapBefore((widths[column] - elem.getTotalWidth()) / 2);
            }

            // The width is recomputed after padding so that the advance below includes it.
            elem.computeWidth();
            // Spanning cells advance by their padded width only, invisible phantoms by their
            // column width plus the gap, visible phantoms not at all, and other cells by their
            // width plus the gap; for rtl that gap is ws[column - 1], and none for column 0.
            if (cell.getColumnSpan() > 1) {
                x += elem.getTotalWidth();
            } else if (elem instanceof PhantomBox) {
                if (!((PhantomBox) elem).isVisible()) {
                    x += widths[column];
                    x += rtl ? (column > 0 ? ws[column - 1] : 0) : ws[column];
                }
            } else {
                x += elem.getTotalWidth();
                x += rtl ? (column > 0 ? ws[column - 1] : 0) : ws[column];
            }
            prevelem = elem;
        }

        // Needs at least one column, so that prevelem is set.
        setGapBefore(width - prevelem.getX() - prevelem.getTotalWidth());
        computeWidth();
    }

    // horizontal lines under the cells, skipping cells that span further
    // rows
    public final List<LineShape> createLinesUnder(String col, int x, int y,
            int thickness, String color, int[] widths, int[] ws) {
        // Each cell covers widths[i] plus ws[i] from the running x, and a line at y plus half the
        // thickness is drawn for every single-row cell and for any phantom on or past the last row
        // of the cell it wraps.
        List<LineShape> bottoms = new ArrayList<LineShape>();
        MathLayout box = getLayoutBox();

        for (int i = 0; i < box.getItems().size(); i++) {
            WrapperLayout r = (WrapperLayout) box.getItems().get(i);

            // Example: x 0, widths[i] 30 and ws[i] 4 give w 34, so the line runs from 0 to 33, or
            // to 34 when the thickness is above 1.
            int w = widths[i] + x + ws[i];

            boolean isTargetRow = false;
            if (r.getRowSpan() <= 1) {
                if (r instanceof PhantomBox) {
                    WrapperLayout wrapped = ((PhantomBox) r)
                            .getWrapped();
                    // only the last row of a spanning cell gets the line
                    if (r.getRowIndex() - wrapped.getRowIndex() >= wrapped.getRowSpan() - 1) {
                        isTargetRow = true;
                    }
                } else {
                    isTargetRow = true;
                }
            }

            if (isTargetRow) {
                int h = thickness / 2;
                int width = thickness > 1 ? 1 : 0;
                LineShape line = new LineShape();
                line.setStyle(col);
                line.setDashed(false);
                line.setThickness((double) thickness);
                line.setColor(MathStyleSheet.parseColor(color));
                line.setX1(x);
                line.setY1(y + h);
                line.setX2(w - 1 + width);
                line.setY2(y + h);
                bottoms.add(line);
            }
            // x advances for every cell, drawn or not, so later lines stay in their columns.
            x = w;
        }
        return bottoms;
    }

    // vertical lines between the cells, none after the last cell
    public final List<LineShape> createLinesBetween(String[] cols, int cw, int y, int x,
            int[] heights, String[] colors, int[] gaps, int[] ws,
            int[] highlightGaps, int bottomHighlight, int totalspan) {
        // The running position y goes into each shape's x coordinates, and the ends x and x2 go
        // into its y coordinates; the ends are widened by half of the neighbouring columnWidths
        // entries, or by totalspan on the first line.
        List<LineShape> lines = new ArrayList<LineShape>();
        int x2 = x + highlightGaps[startIndex];

        // A later line extends both ends by half the preceding columnWidths entry; the first line
        // extends back by totalspan instead, and the last line adds half of its own entry once
        // more.
        if (startIndex > 0) {
            x -= columnWidths[startIndex - 1] / 2;
            x2 += columnWidths[startIndex - 1] / 2;
        } else {
            x -= totalspan;
            x2 += columnWidths[startIndex] / 2;
        }

        if (startIndex == cw - 1) {
            x2 += columnWidths[startIndex] / 2;
        }

        MathLayout box = getLayoutBox();

        // Stops before the last item, so n cells give at most n - 1 lines.
        for (int i = 0; i < box.getItems().size() - 1; i++) {
            WrapperLayout r = (WrapperLayout) box.getItems().get(i);

            // h is the distance from the current position to the line: gaps[i] plus half of ws[i]
            // rounded down, plus bottomHighlight for the first one.
            int h = gaps[i] + ws[i] / 2;
            if (i == 0) {
                h += bottomHighlight;
            }

            String col = cols[i];

            if (col == null || "none".equals(col)) {
                y += h + (ws[i] - ws[i] / 2);  // take care of odd ws
                continue;
            }

            boolean isTargetRow = false;
            if (r.getColumnSpan() <= 1) {
                if (r instanceof PhantomBox) {
                    WrapperLayout wrapped = ((PhantomBox) r)
                            .getWrapped();
                    // only the last column of a spanning cell gets the line
                    if (r.getColumnIndex() - wrapped.getColumnIndex() >= wrapped.getColumnSpan() - 1) {
                        isTargetRow = true;
                    }
                } else {
                    isTargetRow = true;
                }
            }

            if (isTargetRow) {
                // Example: y 0, gaps[i] 10, ws[i] 6 and thickness 2 on a later index give h 13 and
                // a line at 14, and y then advances by 13 + 3 = 16.
                int half = heights[i] / 2;
                int width = heights[i] > 1 ? 1 : 0;
                LineShape line = new LineShape();
                line.setStyle(col);
                line.setDashed(false);
                line.setThickness((double) heights[i]);
                line.setColor(MathStyleSheet.parseColor(colors[i]));
                line.setX1(y + h + half);
                line.setY1(x);
                line.setX2(y + h + half);
                line.setY2(x2 + width - 1);
                lines.add(line);
            }
            y += h + (ws[i] - ws[i] / 2);
        }
        return lines;
    }

    /**
     * Counts the layout box items, phantoms included.
     */
    public final int getColumnCount() {
        return getLayoutBox().getItems().size();
    }
}
