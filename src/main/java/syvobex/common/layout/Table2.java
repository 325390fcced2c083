/*
 * Splits a run of added nodes into Mrow rows and lays those rows out as its children. addChild
 * routes each node into the current row and opens a new row at an operator that has a line break.
 * createRow builds and registers each row and may take first-line and last-line indent values from
 * that operator. layout then drops rows left empty, runs the shared layout, and hands those indent
 * values to the first and last rows.
 */
package syvobex.common.layout;

import syvobex.common.MathMLNames;
import syvobex.common.MathMLStyle;

import java.util.List;

public class Table2 extends syvobex.common.layout.elements.ContainerNode {
	private String verticalAlign;
	private String frame;
	private String rowSpacing;
	private String indentalignfirst;
	private String indentshiftfirst;
	private String indenttargetfirst;
	private String indentalignlast;
	private String indentshiftlast;
	private String indenttargetlast;
	/**
	 * Row that addChild appends to; it stays null until the first node arrives.
	 */
	private Mrow currentRow;
	/**
	 * Suffix for the next row label, starting at 1, so a table labelled "t" gets rows "tl1", "tl2"
	 * and so on.
	 */
	private int rowCount;
	
	public Table2(final Node node) {
		super(node);
		this.currentRow = null;
		this.rowCount = 1;
	}
	
	public final String getVerticalAlign() {
		return this.verticalAlign;
	}
	
	public final String getFrame() {
		return this.frame;
	}
	
	public final String getRowSpacing() {
		return this.rowSpacing;
	}
	
	public final void setVerticalAlign(final String s) {
		// A null value leaves the current alignment unchanged.
		if (s == null) {
			return;
		}
		// Matching ignores case and only the five listed keywords are kept, so "Center" stores
		// "center" while "middle" is dropped and the old value stays.
		final String lowerCase = s.toLowerCase();
		if (lowerCase.equals("top") || lowerCase.equals("center") || lowerCase.equals("bottom") || lowerCase.equals("baseline") || lowerCase.equals("axis")) {
			this.verticalAlign = lowerCase;
		}
	}
	
	public final void setIndentalignfirst(final String indentalignfirst) {
		this.indentalignfirst = indentalignfirst;
	}
	
	public final void setIndentshiftfirst(final String indentshiftfirst) {
		this.indentshiftfirst = indentshiftfirst;
	}
	
	public final void setIndentalignlast(final String indentalignlast) {
		this.indentalignlast = indentalignlast;
	}
	
	public final void setIndentshiftlast(final String indentshiftlast) {
		this.indentshiftlast = indentshiftlast;
	}
	
	public final void setFrame(final String frame) {
		this.frame = frame;
	}
	
	public final void setRowSpacing(final String rowSpacing) {
		this.rowSpacing = rowSpacing;
	}
	
	@Override
	public void layout(final MathMLStyle mathMLStyle) {
		final List children = this.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); ++i) {
				// The cast expects every child to be an Mrow, as createRow produces.
				final Mrow mrow = (Mrow)children.get(i);
				// Empty rows come from breaks: a line-breaking operator added first with no
				// linebreakstyle leaves the lazily made first row with nothing and goes into the
				// second row.
				if (mrow.getChildren() == null || mrow.getChildren().size() == 0) {
					children.remove(i);
					// Stepping back keeps i on the element that moved into the removed slot, so no
					// row is skipped.
					--i;
				}
			}
		}
		super.layout(mathMLStyle);
		final List rows = this.getChildren();
		if (rows != null) {
			if (rows.size() > 0) {
				final Mrow firstRow = (Mrow)rows.get(0);
				// The first-line indent values go to the first row. The last-line values go to the last
				// row only when there are at least two rows, so a single row never gets them.
				if (this.indentalignfirst != null) {
					firstRow.setIndentalign(this.indentalignfirst);
				}
				if (this.indentshiftfirst != null) {
					firstRow.setIndentshift(this.indentshiftfirst);
				}
				if (this.indenttargetfirst != null) {
					firstRow.setIndenttarget(this.indenttargetfirst);
				}
			}
			if (rows.size() > 1) {
				final Mrow lastRow = (Mrow)rows.get(rows.size() - 1);
				if (this.indentalignlast != null) {
					lastRow.setIndentalign(this.indentalignlast);
				}
				if (this.indentshiftlast != null) {
					lastRow.setIndentshift(this.indentshiftlast);
				}
				if (this.indenttargetlast != null) {
					lastRow.setIndenttarget(this.indenttargetlast);
				}
			}
		}
	}
	
	@Override
	public final boolean isFence() {
		final List children = this.getChildren();
		// Only a table with exactly one row takes that row's answer; zero rows or several rows
		// give false, and isGroup follows the same rule.
		return children != null && children.size() == 1 && ((LayoutNode)children.get(0)).isFence();
	}
	
	@Override
	public final boolean isGroup() {
		final List children = this.getChildren();
		return children != null && children.size() == 1 && ((LayoutNode)children.get(0)).isGroup();
	}
	
	@Override
	public final void addChild(final Node node) {
		// Rows are made lazily, so a table that never receives a child has none.
		if (this.currentRow == null) {
			this.currentRow = this.createRow(null);
		}
		// An operator with a line break starts a new row.
		if (node instanceof Operator) {
			final Operator operator = (Operator)node;
			if (operator.getLinebreak() != null) {
				if (operator instanceof Operator2) {
					((Operator2)operator).applyContent();
				}
				// With "after" the operator ends the old row and the new row starts empty; the
				// return skips the add at the end.
				if ("after".equals(operator.getLinebreakstyle())) {
					this.currentRow.addChild(node);
					this.currentRow = this.createRow(operator);
					return;
				}
				// With "duplicate" the operator ends the old row and, through the add at the end,
				// also opens the new one; any other style puts it in the new row only.
				if ("duplicate".equals(operator.getLinebreakstyle())) {
					this.currentRow.addChild(node);
				}
				this.currentRow = this.createRow(operator);
			}
		}
		this.currentRow.addChild(node);
	}
	
	public final Mrow createRow(final Operator operator) {
		final Mrow mrow = new Mrow(this);
		mrow.setLabel(String.valueOf(this.getLabel()) + "l" + this.rowCount);
		++this.rowCount;
		// Each row shares the table's layout info but gets the style returned by getCopy rather
		// than the table's own style object.
		mrow.setLayoutInfo(this.getLayoutInfo());
		mrow.setStyle(this.getStyle().getCopy());
		MathMLNames.applyFrame(this.frame, mrow);
		if (operator != null) {
			// The breaking operator's indentation goes to the row it opens, not the row it may
			// end.
			mrow.setIndentalign(operator.getIndentalign());
			mrow.setIndentshift(operator.getIndentshift());
			mrow.setIndenttarget(operator.getIndenttarget());
			// These assignments overwrite the table-level fields, so the last breaking operator
			// that has indentalignfirst or indentalignlast set decides the values used in layout.
			if (operator.getIndentalignfirst() != null) {
				this.indentalignfirst = operator.getIndentalignfirst();
				this.indentshiftfirst = operator.getIndentshiftfirst();
				this.indenttargetfirst = operator.getIndenttarget();
			}
			if (operator.getIndentalignlast() != null) {
				this.indentalignlast = operator.getIndentalignlast();
				this.indentshiftlast = operator.getIndentshiftlast();
				this.indenttargetlast = operator.getIndenttarget();
			}
		}
		// Calls the container's addChild directly so the row becomes a child of the table instead
		// of being routed into another row by the override above.
		super.addChild(mrow);
		return mrow;
	}
}
