/*
 * Stacks Row children as the lines of a table-like block and handles splitting a row across lines.
 * splitRow walks the rows and asks each row that reaches x to split itself. Any items cut off go
 * into a new row with "newlinezero" alignment, inserted right after the split row. finalizeLayout
 * then positions every row: rows aligned by "id" first take their x from a named node, and then
 * all rows are stacked with the table's row spacing and aligned inside the widest row. Anchor and
 * stretch queries mostly delegate to the single row, or fall back to box-wide values when there
 * are several rows.
 */
package syvobex.layout2;

import syvobex.common.layout.elements.ContainerNode;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Mrow;
import syvobex.common.layout.Operator;
import syvobex.common.layout.Table2;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.mathml.LengthParser;
import syvobex.layout.BoxFactory;

import java.util.List;

/**
 * Most methods cast the items to Row, so every item is expected to be one.
 */
public class Table extends MathLayoutNode {
	public Table(LayoutNode node, MathLayoutNode parent) {
		super(node, parent);
	}

	/**
	 * Adds the x of the row and of each ancestor, plus the right offset of each ancestor passed
	 * through. It stops at a null parent or at the first ancestor whose node name equals this
	 * table's; that ancestor's x is not added. Example: x 5, parent x 10 with right offset 2, and
	 * then a matching grandparent give 5 + 2 + 10 = 17.
	 */
	private int offsetFrom(MathLayoutNode row) {
		int offset = 0;
		while (true) {
			offset += row.getX();
			row = row.getParent();
			if (row == null) {
				return offset;
			}

			if (row.getNodeName().equals(this.getNodeName())) {
				return offset;
			}

			offset += row.getRightOffset();
		}
	}//end offsetFrom

	/**
	 * These overrides do nothing, so a table performs no step for them.
	 */
	@Override
	public void finishLayout() {
	}

	@Override
	public void adjustContent() {
	}

	/**
	 * A table counts as multiline only when it holds exactly one row and that row is multiline.
	 */
	@Override
	public final boolean isMultiline() {
		MathLayout layoutBox = getLayoutBox();
		if (layoutBox.getItems().size() == 1) {
			return ((MathLayoutNode) layoutBox.getItems().get(0)).isMultiline();
		}

		return false;
	}

	/**
	 * Returns the larger of this node's mathsize and every child's ratio; 1.0 and a child at 1.4
	 * give 1.4.
	 */
	@Override
	public final double getStretchRatio() {
		double ratio = getNode().getStyle().getMathsize();
		MathLayout layoutBox = getLayoutBox();
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.getStretchRatio() > ratio) {
				ratio = child.getStretchRatio();
			}
		}//end for

		return ratio;
	}//end getStretchRatio

	@Override
	public final void captureSize() {
	}

	/**
	 * Negative x is never inside. Rows ending before x are ignored, and an empty table contains
	 * any x of 0 or more.
	 */
	@Override
	public boolean containsPoint(int x, int y) {
		if (x < 0) {
			return false;
		}

		MathLayout layoutBox = getLayoutBox();

		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			Row child = (Row) layoutBox.getItems().get(i);

			/* Every row reaching x must contain the point */
			if (child.getX() + child.getTotalWidth() >= x && !child.containsPoint(x - child.getX(), y)) {
				return false;
			}
		}

		return true;
	}//end containsPoint

	/**
	 * Every vertically stretchy row gets the same width, and no relayout follows here.
	 */
	@Override
	public final void stretchHorizontal(int width) {
		List children = getLayoutBox().getItems();
		for (int i = 0; i < children.size(); i++) {
			Row row = (Row) children.get(i);
			if (row.isVerticallyStretchy()) {
				row.stretchHorizontal(width);
			}
		}
	}

	/**
	 * backupX serves both as the y passed to splitAt and as the split x for the rows after the
	 * first split.
	 */
	public final void splitRow(int x, int backupX) {
		// Nothing is split when the whole table already fits within x.
		if (getTotalWidth() <= x) {
			return;
		}

		Table2 table2 = (Table2) getNode();
		if (x < 0) {
			return;
		}

		boolean rightHandSide;
		rightHandSide = false;

		List children = getLayoutBox().getItems();

		for (int i = 0; i < children.size(); i++) {
			Row child = (Row) children.get(i);

			/* The current child lies beyond x, thus this split has to occur in this child (or between this and its predecessor) */
			if (child.getX() + child.getTotalWidth() >= x) {
				/* Rows after the first split one are split at backupX */
				int fixX = x - child.getX();

				if (rightHandSide) {
					fixX = backupX;
				}

				List items = child.splitAt(fixX, backupX);
				// A new row is built only when the split actually moved items.
				if (items.size() != 0) {
					Mrow mrow = table2.createRow((Operator) null);
					mrow.setParent((ContainerNode) table2);
					mrow.setAlignment("newlinezero");
					Row row = (Row) BoxFactory.create(mrow, this);
					row.setX(0);
					List rowItems = row.getLayoutBox().getItems();
					// Both the layout node and the model node are reparented to the new row,
					// keeping their order.
					for (int j = 0; j < items.size(); ++j) {
						MathLayoutNode movedChild = (MathLayoutNode) items.get(j);
						movedChild.setParent(row);
						movedChild.getNode().setParent((ContainerNode) row.getNode());
						rowItems.add(j, movedChild);
					}

					row.computeWidth();

					MathLayout rowLayout = row.getLayoutBox();
					int offset;

					// Shifts the moved items so the first item (the last in rtl) lands at 0; items
					// at 120 and 150 end at 0 and 30.
					if (rowLayout.getItems().size() > 0) {
						offset = 0;
						if ("rtl".equals(row.getDirection())) {
							offset = rowLayout.getItems().size() - 1;
						}
						offset = ((MathLayoutNode) rowLayout.getItems().get(offset)).getX();
					} else {
						offset = 0;
					}

					if (offset != 0) {
						for (int j = 0; j < rowLayout.getItems().size(); ++j) {
							MathLayoutNode rowChild = (MathLayoutNode) rowLayout.getItems().get(j);
							rowChild.setX(rowChild.getX() - offset);
						}//end for
					}

					row.computeHeight();
					row.computeWidth();
					// The new row takes the split row's width, baseline and space values in place
					// of its own.
					row.getLayoutBox().setWidth(child.getLayoutBox().getWidth());
					row.getLayoutBox().setBaseline(child.getLayoutBox().getBaseline());
					row.getLayoutBox().setSpaceBefore(child.getLayoutBox().getSpaceBefore());
					row.getLayoutBox().setSpaceAfter(child.getLayoutBox().getSpaceAfter());

					// Inserting at i + 1 makes the loop visit the new row next, and since
					// rightHandSide is now set, that row is split again at backupX.
					children.add(i + 1, row);
					row.computeWidth();
					this.setNeedsLayout(true);
					rightHandSide = true;
				}
			}
		}//end iterate rows
	}//end splitRow

	@Override
	public void centerVertically() {
		// With several rows (or none), space-before is half the box width, so a width of 60 gives
		// 30. A single row gives its own y plus ascent.
		MathLayout layoutBox = getLayoutBox();
		if (layoutBox.getItems().size() != 1) {
			layoutBox.setSpaceBefore(layoutBox.getWidth() / 2);
		} else {
			if (
			layoutBox.getItems().size() == 1) {
				Row child = (Row) layoutBox.getItems().get(0);
				layoutBox.setSpaceBefore(child.getY() + child.getAscent());
			}
		}
	}

	@Override
	public void resetAnchors() {
		MathLayout layoutBox = getLayoutBox();
		if (layoutBox.getItems().size() != 1) {
			layoutBox.setBaseline(BoxFactory.UNSET);
		} else {
			if (
			layoutBox.getItems().size() == 1) {
				Row child = (Row) layoutBox.getItems().get(0);
				if (child.getDescent() != BoxFactory.UNSET) {
					layoutBox.setBaseline(child.getY() + child.getDescent());
				}//end if
			}
		}
	}

	@Override
	public void alignBaseline() {
		MathLayout layoutBox = getLayoutBox();
		if (layoutBox.getItems().size() == 1) {
			Row child = (Row) layoutBox.getItems().get(0);
			if (child.getLayoutBox().getSpaceAfter() != BoxFactory.UNSET) {
				layoutBox.setSpaceAfter(child.getY() + child.getLayoutBox().getSpaceAfter());
			}//end if
		} else {
			layoutBox.setSpaceAfter(layoutBox.getWidth());
		}
	}

	/**
	 * Runs two passes. The first puts "id" rows relative to the node named by their idref. The
	 * second stacks every row vertically and aligns it horizontally.
	 */
	@Override
	public void finalizeLayout() {
		Table2 table = (Table2) getNode();
		MathLayout layoutBox = getLayoutBox();

		/* We first iterate all children and take care of calculating their idref offset */
		int y = 0;
		for (int i = 0; i < layoutBox.getItems().size(); ++i) {
			Row row = (Row) layoutBox.getItems().get(i);
			row.setY(0);
			row.setX(0);
			Mrow mrow = (Mrow) row.getNode();
			String alignment = mrow.getAlignment();

			if ("id".equals(alignment)) {
				double scale = mrow.getStyle().getMathsize();
				int offset = (int) LengthParser.computeLength(mrow.getOffsetString(), scale);
				String idref = mrow.getIdRef();
				if (idref != null) {
					MathLayoutNode p = findByName(idref);
					if (p != null) {
						// In rtl the right edges are matched; p at 40 with width 20, a row of
						// width 30 and offset 5 give 40 + 20 - 30 - 5 = 25.
						if ("rtl".equals(row.getDirection())) {
							int x = offsetFrom(p);
							x += p.getTotalWidth();
							x -= row.getTotalWidth();
							row.setX((x - offset));
						} else {
							row.setX(offsetFrom(p) + offset);
						}
					}
				}
			}
		}

		// Rows from index 1 that are not aligned by id are reset to x 0 after normalizing, so only
		// id rows keep a shifted x.
		layoutBox.normalizeTop();
		for (int i = 1; i < layoutBox.getItems().size(); ++i) {
			Row row = (Row) layoutBox.getItems().get(i);
			if (!"id".equals(((Mrow) row.getNode()).getAlignment())) {
				row.setX(0);
			}
		}//end for

		// The width is the furthest right edge of any row, including the id offsets.
		int width = 0;
		for (int i = 0; i < layoutBox.getItems().size(); ++i) {
			Row row = (Row) layoutBox.getItems().get(i);
			if (row.getX() + row.getTotalWidth() > width) {
				width = row.getX() + row.getTotalWidth();
			}//end if
		}//end for

		/* Now iterate again and position the child boxes */
		y = 0;
		for (int i = 0; i < layoutBox.getItems().size(); ++i) {
			Row row = (Row) layoutBox.getItems().get(i);
			Mrow mrow = (Mrow) row.getNode();
			String alignment = mrow.getAlignment();

			int xOffset = (int) LengthParser.computeLength(mrow.getOffsetString(), mrow.getStyle().getMathsize());
			// Row spacing goes before every row, the first one included.
			int rowY = y + (int) LengthParser.computeLength(table.getRowSpacing(), mrow.getStyle().getMathsize());
			row.setY(rowY);

			if (!"rtl".equals(row.getDirection())) {
				// In ltr with width 100 and a row of 60, "right" gives 40 and "center" gives 20,
				// both plus the offset. "newlinezero" gives 0, id rows keep their first-pass x,
				// and any other value uses the offset alone.
				if (alignment != null && !"left".equals(alignment) && !"auto".equals(alignment)) {
					if ("right".equals(alignment)) {
						row.setX(width - row.getTotalWidth() + xOffset);
					} else if ("center".equals(alignment)) {
						row.setX((width - row.getTotalWidth()) / 2 + xOffset);
					} else if ("newlinezero".equals(alignment)) {
						row.setX(0);
					} else if (!"id".equals(alignment)) {
						row.setX(xOffset);
					}
					/* Rows aligned by id are already positioned above */
				} else {
					row.setX(xOffset);
				}
			} else {
				// In rtl, "right" places the row at minus the offset and "center" mirrors ltr.
				// "newlinezero" and any other non-id value align the row to the right edge.
				if (alignment != null && !"left".equals(alignment) && !"auto".equals(alignment)) {
					if ("right".equals(alignment)) {
						row.setX(-xOffset);
					} else if ("center".equals(alignment)) {
						row.setX((width - row.getTotalWidth()) / 2 - xOffset);
					} else if ("newlinezero".equals(alignment) || !"id".equals(alignment)) {
						row.setX(width - row.getTotalWidth() - xOffset);
					}
				} else {
					row.setX(width - row.getTotalWidth() - xOffset);
				}
			}

			y = rowY + row.getTotalHeight();
		}

		// Normalizing runs only after all rows are placed, because rows can land at negative x.
		layoutBox.normalizeLeft();
		layoutBox.normalizeTop();
	}

	/**
	 * Only a single row that can break makes the table breakable.
	 */
	@Override
	public final boolean isLineBreakable() {
		List children = getLayoutBox().getItems();
		if (children.size() != 1) {
			return false;
		}
		return ((Row) children.get(0)).isLineBreakable();
	}

	@Override
	public final void stretchToScale() {
	}

	/**
	 * The table is vertically stretchy when any of its rows is.
	 */
	@Override
	public final boolean isVerticallyStretchy() {
		MathLayout layoutBox = getLayoutBox();
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.isVerticallyStretchy()) {
				return true;
			}
		}
		return false;
	}//end isVerticallyStretchy

	@Override
	public final void stretchToBaseDepth() {
	}
}
