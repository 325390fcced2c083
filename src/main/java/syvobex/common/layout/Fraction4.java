package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;

/**
 * A node with two children: index 0 is the numerator and index 1 is the denominator.
 */
public final class Fraction4 extends LayoutNode implements syvobex.common.mathml.layout.OverScript,
		syvobex.common.model.elements.Mover, syvobex.common.model.layout.MoverElement {
	private LayoutNode numerator;
	private LayoutNode denominator;
	private String numeratorAlign;
	private String denominatorAlign;
	private String displayStyle;
	
	public Fraction4(final Node parent) {
		super(parent);
		this.displayStyle = null;
	}
	
	public final void setNumeratorAlign(final String numeratorAlign) {
		this.numeratorAlign = numeratorAlign;
	}
	
	public final void setDenominatorAlign(final String denominatorAlign) {
		this.denominatorAlign = denominatorAlign;
	}
	
	public final LayoutNode getNumerator() {
		return this.numerator;
	}
	
	public final LayoutNode getDenominator() {
		return this.denominator;
	}
	
	/**
	 * The base is the first child, held as the numerator.
	 */
	public final LayoutNode getBase() {
		return this.getNumerator();
	}
	
	/**
	 * The over script is the second child, held as the denominator.
	 */
	public final LayoutNode getOver() {
		return this.getDenominator();
	}
	
	/**
	 * An accent over script sits close to the base with no gap.
	 */
	public final boolean isNoLine() {
		return this.isFence();
	}
	
	/**
	 * True when the base is an operator with movable limits, so that outside display style the
	 * over script is placed as a superscript.
	 */
	public final boolean isBevelled() {
		return this.getBase() instanceof Operator2 && ((Operator2) this.getBase()).hasMovableLimits();
	}
	
	public final String getNumeratorAlign() {
		return this.numeratorAlign;
	}
	
	public final String getDenominatorAlign() {
		return this.denominatorAlign;
	}
	
	public final void setDisplayStyle(final String displayStyle) {
		this.displayStyle = displayStyle;
	}
	
	private void ensureChildren() {
		if (this.numerator != null) {
			return;
		}
		this.resolveChildren();
	}
	
	@Override
	public final void layout(final MathMLStyle mathMLStyle) {
		this.ensureChildren();
		// The denominator's script level is raised by 1 only when this node is not a fence. It
		// must happen before super.layout so that children are laid out at the new level.
		if (!this.isFence()) {
			this.denominator.shiftScriptLevel(1);
		}
		super.layout(mathMLStyle);
	}
	
	@Override
	public final void resolveChildren() {
		// Needs at least two children, or get throws. Children are cached on first use and are not
		// refreshed afterwards.
		this.numerator = (LayoutNode)this.getChildren().get(0);
		this.denominator = (LayoutNode)this.getChildren().get(1);
	}
	
	@Override
	public final boolean isFence() {
		this.ensureChildren();
		// An explicit displayStyle string wins. If it will not parse, it counts as false.
		if (this.displayStyle != null) {
			return NumberCheck.parseBoolean(this.displayStyle, false);
		}
		return this.denominator.isFence();
	}
}
