package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* これは、通常のレイアウトです。
* 親も子もＬayoutノードです。
 */
public class Operator extends syvobex.common.mathml.layout.PhraseGroup {

    /**
     * These operator properties are kept as raw strings, and layout does not read them.
     */
    private java.lang.String minsize;
    private java.lang.String form;
    private java.lang.String symmetric;
    private java.lang.String accent;
    private java.lang.String maxsize;
    private java.lang.String linebreak;
    private java.lang.String largeop;
    private java.lang.String lspace;
    private java.lang.String stretchy;
    private java.lang.String rspace;
  
  public Operator(Node p) {
      super(p);
  }
  
  @Override
  public void layout(MathMLStyle mathMLStyle) {
      super.layout(mathMLStyle);
  }
  
    public final void setLinebreak(java.lang.String _linebreak) {
        // "indentingnewline" is stored as "newline", so getLinebreak never returns the former.
        if ("indentingnewline".equals(_linebreak)) {
            _linebreak = "newline";
        }
        this.linebreak = _linebreak;
    }
    public final void setForm(java.lang.String _form) {
        this.form = _form;
    }
    /**
     * Any non-null value counts, including "nobreak" or an empty string.
     */
    public final boolean hasLinebreak() {
        return linebreak != null;
    }
    public final java.lang.String getLinebreak() {
        return linebreak;
    }
    public final void setMaxsize(java.lang.String _maxsize) {
        this.maxsize = _maxsize;
    }
    public final java.lang.String getForm() {
        return form;
    }
    public final void setMinsize(java.lang.String _minsize) {
        this.minsize = _minsize;
    }
    public final java.lang.String getMaxsize() {
        return maxsize;
    }
    public final void setStretchy(java.lang.String _stretchy) {
        this.stretchy = _stretchy;
    }
    public final java.lang.String getMinsize() {
        return minsize;
    }
    public final void setSymmetric(java.lang.String _symmetric) {
        this.symmetric = _symmetric;
    }
    public final java.lang.String getStretchy() {
        return stretchy;
    }
    public final void setLargeop(java.lang.String _largeop) {
        this.largeop = _largeop;
    }
    public final java.lang.String getSymmetric() {
        return symmetric;
    }
    public final void setAccent(java.lang.String _accent) {
        this.accent = _accent;
    }
    public final java.lang.String getLargeop() {
        return largeop;
    }
    public final void setLspace(java.lang.String _lspace) {
        this.lspace = _lspace;
    }
    public final java.lang.String getAccent() {
        return accent;
    }
    public final void setRspace(java.lang.String _rspace) {
        this.rspace = _rspace;
    }
    public final java.lang.String getLspace() {
        return lspace;
    }
    public final java.lang.String getRspace() {
        return rspace;
    }
}
