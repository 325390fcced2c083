package syvobex.common.layout;

/**
 * Table cell that only stores alignment and span strings. Everything else, including row
 * splitting, comes from Table2.
 */
public final class TableCell extends Table2 implements syvobex.common.model.elements.Padded,
		syvobex.common.model.layout.Mpadded, syvobex.common.model.layout.MpaddedElement {
	private String align;
	private String rowAlign;
	private String columnAlign;
	private String rowSpan;
	private String columnSpan;
	
	public TableCell(final Node node) {
		super(node);
	}
	
	public final String getAlign() {
		return this.align;
	}
	
	public final String getRowAlign() {
		return this.rowAlign;
	}
	
	public final String getColumnAlign() {
		return this.columnAlign;
	}
	
	public final String getRowSpan() {
		return this.rowSpan;
	}
	
	public final String getColumnSpan() {
		return this.columnSpan;
	}
	
	public final void setAlign(final String align) {
		this.align = align;
	}
	
	public final void setRowAlign(final String rowAlign) {
		this.rowAlign = rowAlign;
	}
	
	public final void setColumnAlign(final String columnAlign) {
		this.columnAlign = columnAlign;
	}
	
	public final void setRowSpan(final String rowSpan) {
		this.rowSpan = rowSpan;
	}
	
	public final void setColumnSpan(final String columnSpan) {
		this.columnSpan = columnSpan;
	}
}
