package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.model.layout.RowElement;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;
import syvobex.layout.box.StyleBox;

/**
 * This is a 2D-equivalent of a table-row. A row object holds the table cell
 * objects and the methods for getting their width and depth
 */
public class AlignedRow extends MathLayoutNode {

	/**
	 * This node is provided by the 3D model during construction
	 */
	private RowElement rowNode;

	/**
	 * These are the cells which are actually graphic summaries of child nodes
	 * in the 3D model for MathML
	 */
	private MathLayout cells = null;

	/**
	 * Number of column positions skipped before the first cell of this row.
	 */
	private int spanCount;

	/**
	 * @param node
	 *            node
	 * @param parent
	 *            parent node
	 */
	public AlignedRow( final LayoutNode node, final MathLayoutNode parent ) {
		super(node, parent);
		rowNode = null;
		spanCount = 0;
		rowNode = (RowElement) getNode();
		cells = getLayoutBox();
		// The span offset is stored negated, so a negative offset from the row element gives a
		// positive number of skipped columns.
		spanCount = -rowNode.getSpanOffset();
	}

	/**
	 * Number of column positions skipped before the first cell of this row.
	 * 
	 * @return A padding index
	 */
	public final int getSpanCount() {
		return spanCount;
	}

	/**
	 * Positions the cells of the row in columns of the given width and aligns
	 * each cell inside its column.
	 * 
	 * @param x
	 *            start position of the row
	 * @param columnWidth
	 *            width of a column
	 * @param cellSpacing
	 *            the spacing between the cells of the row
	 * @param rowSpacing
	 *            the spacing added after the row
	 * @param align
	 *            left, right, or center alignment
	 * @return start position for the following row
	 */
	public int layoutRow( final int x, final int columnWidth, final int cellSpacing, final int rowSpacing, final String align ) {

		int nextPad = 0;
		// Skipped columns each take a column width plus the cell spacing; with width 40, spacing 5
		// and two skipped columns, the first cell starts at 90.
		for ( int k = 0; k < spanCount; k++ ) {
			nextPad += columnWidth + cellSpacing;
		}

		for ( int i = 0; i < cells.getItems().size(); i++ ) {
			MathLayoutNode cell = (MathLayoutNode) cells.getItems().get(i);
			int gapSize = (columnWidth - cell.getTotalWidth()) / 2;

			// A null alignment means right alignment; any unknown value keeps the centered gap.
			if ("right".equals(align) || align == null) {
				gapSize = columnWidth - cell.getTotalWidth();
			}else if ("left".equals(align)) {
				gapSize = 0;
			}

			cell.setX(nextPad);

			if (gapSize > 0) {
				cell.getLayoutBox().shiftVertical(gapSize);
				// The remaining space goes after the cell; for a 40-wide column and a 30-wide cell
				// centered, the gap is 5 before and 5 after.
				cell.setGapBefore(columnWidth - cell.getTotalWidth() - gapSize);
				cell.computeWidth();
			}
			nextPad += columnWidth + cellSpacing;
		}
		computeWidth();
		// The return value adds this row's total height and the trailing spacing to x.
		return x + getTotalHeight() + rowSpacing;
	}

	/**
	 * Number of column positions the row takes: the skipped ones plus its cells.
	 *
	 * @return row length in columns
	 */
	public final int getRowLength() {
		return spanCount + cells.getItems().size();
	}

	/**
	 * Set the number of column positions skipped before this row.
	 * 
	 * @param spanSize
	 *            number of skipped column positions
	 */
	public final void setSpanCount( final int spanSize ) {
		spanCount = spanSize;
	}

	/**
	 * Method to get the cell in a given column
	 * 
	 * @param index
	 *            Column index.
	 * @return Cell of a table.
	 */
	public final MathLayoutNode getCell( final int index ) {
		// Columns before the span and StyleBox cells both count as empty and return null.
		if (index < spanCount) {
			return null;
		}
		int key = index - spanCount;
		if (key > cells.getItems().size() - 1) {
			return null;
		}
		MathLayoutNode cell = (MathLayoutNode) cells.getItems().get(key);
		if (cell instanceof StyleBox) {
			return null;
		}else{
			return cell;
		}
	}

	/**
	 * Sets the baseline from the first cell whose descent is set.
	 */
	@Override
	public final void resetAnchors() {
		for ( int i = 0; i < cells.getItems().size(); i++ ) {
			MathLayoutNode cell = (MathLayoutNode) cells.getItems().get(i);
			// Only the first cell with a set descent defines the row baseline; if none has one,
			// the baseline is left unchanged.
			if (cell.getDescent() != BoxFactory.UNSET) {
				cells.setBaseline(cell.getY() + cell.getDescent());
				return;
			}
		}
	}

	/**
	 * Sets the space after to the baseline, or to the width if the baseline
	 * is not set.
	 */
	@Override
	public final void alignBaseline() {
		if (cells.getBaseline() != BoxFactory.UNSET) {
			cells.setSpaceAfter(cells.getBaseline());
		} else {
			cells.setSpaceAfter(cells.getWidth());
		}
	}

	/**
	 * Aligns the cells on their baselines
	 */
	@Override
	public final void finalizeLayout() {
		Row.alignChildren(this, "baseline");
	}

	/**
	 * @return max width
	 */
	public final int getMaxWidth() {
		// This returns the widest total width among the cells, 0 for an empty
		// row.
		int result = 0;
		for ( int i = 0; i < cells.getItems().size(); i++ ) {
			MathLayoutNode cell = (MathLayoutNode) cells.getItems().get(i);
			int width = cell.getTotalWidth();
			if (width > result) {
				result = width;
			}
		}
		return result;
	}

	/**
	 * Returns the explicitly set width for a cell.
	 * 
	 * @return Cell width.
	 */
	public final int getWidthValue() {
		return rowNode.getWidthValue();
	}
}
