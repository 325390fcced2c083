/*
 * Operator node whose layout is passed straight to PhraseGroup. It stores ten line-breaking and
 * indentation settings as strings. Only setLinebreak alters its input; every other setter keeps
 * the value as given. The class is not final, so a subclass may override layout, but all its
 * accessors are final.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* これは、通常のレイアウトです。
* 親も子もＬayoutノードです。
 */
public class Operator extends syvobex.common.mathml.layout.PhraseGroup {

    /**
     * These line-breaking properties are kept as raw strings, and layout does not read them.
     */
    private java.lang.String indenttarget;
    private java.lang.String indentalign;
    private java.lang.String indentshiftfirst;
    private java.lang.String indentshiftlast;
    private java.lang.String indentshift;
    private java.lang.String linebreak;
    private java.lang.String indentalignlast;
    private java.lang.String lineleading;
    private java.lang.String indentalignfirst;
    private java.lang.String linebreakstyle;
  
  public Operator(Node p) {
      super(p);
  }
  
  @Override
  public void layout(MathMLStyle mathMLStyle) {
      super.layout(mathMLStyle);
  }
  
    public final void setLinebreak(java.lang.String _linebreak) {
        // "indentingnewline" is stored as "newline", so getLinebreak never returns the former; any
        // other value, null included, is kept as is.
        if ("indentingnewline".equals(_linebreak)) {
            _linebreak = "newline";
        }
        this.linebreak = _linebreak;
    }
    public final void setIndentalign(java.lang.String _indentalign) {
        this.indentalign = _indentalign;
    }
    /**
     * True for any non-null stored value, whatever it says; storing null makes it false again.
     */
    public final boolean hasLinebreak() {
        return linebreak != null;
    }
    public final java.lang.String getLinebreak() {
        return linebreak;
    }
    public final void setIndentshift(java.lang.String _indentshift) {
        this.indentshift = _indentshift;
    }
    public final java.lang.String getIndentalign() {
        return indentalign;
    }
    public final void setIndenttarget(java.lang.String _indenttarget) {
        this.indenttarget = _indenttarget;
    }
    public final java.lang.String getIndentshift() {
        return indentshift;
    }
    public final void setIndentalignfirst(java.lang.String _indentalignfirst) {
        this.indentalignfirst = _indentalignfirst;
    }
    public final java.lang.String getIndenttarget() {
        return indenttarget;
    }
    public final void setIndentshiftfirst(java.lang.String _indentshiftfirst) {
        this.indentshiftfirst = _indentshiftfirst;
    }
    public final java.lang.String getIndentalignfirst() {
        return indentalignfirst;
    }
    public final void setIndentalignlast(java.lang.String _indentalignlast) {
        this.indentalignlast = _indentalignlast;
    }
    public final java.lang.String getIndentshiftfirst() {
        return indentshiftfirst;
    }
    public final void setIndentshiftlast(java.lang.String _indentshiftlast) {
        this.indentshiftlast = _indentshiftlast;
    }
    public final java.lang.String getIndentalignlast() {
        return indentalignlast;
    }
    public final void setLineleading(java.lang.String _lineleading) {
        this.lineleading = _lineleading;
    }
    public final java.lang.String getIndentshiftlast() {
        return indentshiftlast;
    }
    public final void setLinebreakstyle(java.lang.String _linebreakstyle) {
        this.linebreakstyle = _linebreakstyle;
    }
    public final java.lang.String getLineleading() {
        return lineleading;
    }
    public final java.lang.String getLinebreakstyle() {
        return linebreakstyle;
    }
}
