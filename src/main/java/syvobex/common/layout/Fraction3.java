/*
 * Fraction node whose layout first binds its first two children as numerator and denominator. It
 * then raises the script level of itself and all descendants by one, unless its own style is in
 * display mode, and finally runs the inherited layout. The alignment, thickness, bevelled and
 * frame properties are only stored for other code to read.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

public final class Fraction3 extends syvobex.common.layout.LayoutNode implements syvobex.common.model.elements.Fraction,
        syvobex.common.model.layout.Mfrac, syvobex.common.model.layout.FractionElement {
    private java.lang.String denomAlign;
    private java.lang.String numAlign;
    private java.lang.String thickness;
    private boolean bevelled = false;
    private java.lang.String frameType;
    private syvobex.common.layout.LayoutNode numerator;
    private syvobex.common.layout.LayoutNode denominator;
    
    public Fraction3(Node p) {
        super(p);
    }
    
    @Override
    public final void layout(MathMLStyle mathMLStyle) {
        this.resolveChildren();
        // The display flag must already be set on this node's style, for instance by
        // propagateDisplayStyle, because it is read before the inherited layout runs.
        shiftScriptLevel(this.getStyle().isDisplaystyle() ? 0 : 1);
        super.layout(mathMLStyle);
    }
    
    public final void setNumAlign(java.lang.String _numAlign) {
        this.numAlign = _numAlign;
    }
    public final void setBevelled(boolean _bevelled) {
        this.bevelled = _bevelled;
    }
    @Override
    public final void resolveChildren() {
        // Needs at least two children; any further ones are ignored here, and a child that is not
        // a LayoutNode fails the cast.
        numerator = (LayoutNode)this.getChildren().get(0);
        denominator = (LayoutNode)this.getChildren().get(1);
    }
    public final syvobex.common.layout.LayoutNode getNumerator() {
        return numerator;
    }
    public final void setDenomAlign(java.lang.String _denomAlign) {
        this.denomAlign = _denomAlign;
    }
    public final syvobex.common.layout.LayoutNode getDenominator() {
        return denominator;
    }
    public final void setThickness(java.lang.String _thickness) {
        this.thickness = _thickness;
    }
    public final java.lang.String getNumAlign() {
        return numAlign;
    }
    public final void setFrameType(java.lang.String _frameType) {
        this.frameType = _frameType;
    }
    public final java.lang.String getDenomAlign() {
        return denomAlign;
    }
    public final java.lang.String getThickness() {
        return thickness;
    }
    public final boolean isBevelled() {
        return bevelled;
    }
    public final java.lang.String getFrameType() {
        return frameType;
    }
}
