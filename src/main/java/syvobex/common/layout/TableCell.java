/*
 * Adds five mpadded length strings to the table behavior it extends: width, lspace, height, depth
 * and voffset. Each is stored and returned exactly as given, with no parsing, unit handling or
 * checking. Children still pass through the inherited row splitting and layout.
 */
package syvobex.common.layout;

/**
 * Table cell that only stores the mpadded length strings. Everything else, including row
 * splitting, comes from Table2.
 */
public final class TableCell extends Table2 implements syvobex.common.model.elements.Padded,
		syvobex.common.model.layout.Mpadded, syvobex.common.model.layout.MpaddedElement {
	/**
	 * Each length stays null until set, and a setter passed null clears it again.
	 */
	private String width;
	private String lspace;
	private String height;
	private String depth;
	private String voffset;
	
	public TableCell(final Node node) {
		super(node);
	}
	
	public final String getWidth() {
		return this.width;
	}
	
	public final String getLspace() {
		return this.lspace;
	}
	
	public final String getHeight() {
		return this.height;
	}
	
	public final String getDepth() {
		return this.depth;
	}
	
	public final String getVoffset() {
		return this.voffset;
	}
	
	public final void setWidth(final String width) {
		this.width = width;
	}
	
	public final void setLspace(final String lspace) {
		this.lspace = lspace;
	}
	
	public final void setHeight(final String height) {
		this.height = height;
	}
	
	public final void setDepth(final String depth) {
		this.depth = depth;
	}
	
	public final void setVoffset(final String voffset) {
		this.voffset = voffset;
	}
}
