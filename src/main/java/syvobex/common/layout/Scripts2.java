/*
 * Treats its first child as the base and its second as the script, which getDegree also returns.
 * It keeps thickness and closed-length strings plus a closed flag for later stages. Layout
 * re-reads both children, raises the script's level by two, then runs the shared layout.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

public final class Scripts2 extends LayoutNode implements syvobex.common.mathml.layout.Radical,
		syvobex.common.model.layout.Root, syvobex.common.model.layout.RootElement {
	private LayoutNode base;
	private LayoutNode script;
	private String thickness;
	private String closedLength;
	private boolean closed;
	
	public Scripts2(final Node node) {
		// Until the first layout or resolveChildren call, base and script stay null, so getBase,
		// getScript and getDegree return null.
		super(node);
		this.closed = false;
	}
	
	public final LayoutNode getBase() {
		return this.base;
	}
	
	public final LayoutNode getScript() {
		return this.script;
	}
	
	/**
	 * The degree of the root is the second child, held as the script.
	 */
	public final LayoutNode getDegree() {
		return this.getScript();
	}
	
	public final String getThickness() {
		return this.thickness;
	}
	
	public final void setThickness(final String thickness) {
		this.thickness = thickness;
	}
	
	public final String getClosedLength() {
		return this.closedLength;
	}
	
	public final void setClosedLength(final String closedLength) {
		this.closedLength = closedLength;
	}
	
	public final void setClosed(final boolean closed) {
		this.closed = closed;
	}
	
	public final boolean isClosed() {
		return this.closed;
	}
	
	@Override
	public final void layout(final MathMLStyle mathMLStyle) {
		// Re-reading here on every layout picks up children swapped since an earlier pass; with
		// fewer than two children get(1) throws.
		this.resolveChildren();
		this.script.shiftScriptLevel(2);
		super.layout(mathMLStyle);
	}
	
	@Override
	public final void resolveChildren() {
		this.base = (LayoutNode)this.getChildren().get(0);
		this.script = (LayoutNode)this.getChildren().get(1);
	}
}
