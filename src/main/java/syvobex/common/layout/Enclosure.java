package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
 * Marks is always the first child; the base follows, and later children go into marks.
 */
public final class Enclosure extends syvobex.common.layout.LayoutNode {
    private syvobex.common.layout.LayoutNode base;
    private syvobex.common.layout.LayoutNode script;
    private syvobex.common.layout.Attributes marks;
    private java.lang.String fenceType;
    // The fence symbols are added by the first layout call only.
    private boolean symbolsAdded;
    
    public Enclosure(Node p) {
        super(p);
        // Marks is created in the constructor and added through the superclass so the overridden
        // addChild does not treat it as the base.
        marks = new Attributes(this);
        super.addChild(marks);
    }

    private void addSymbol(java.lang.String form) {
        Table t = syvobex.common.MathMLNames.createText(this, form);
        t.markComplete(true);
        super.addChild(t);
    }

    @Override
    public final void layout(MathMLStyle mathMLStyle) {

        // これのlayoutはそれのextpのtypeを適用します。そして、super.layoutをコールして下さい。
        java.lang.String type = symbolsAdded ? null : fenceType;
        symbolsAdded = true;
        if ("left/\\right".equals(type)) {
            addSymbol("/");
            addSymbol("\\");
        } else if ("left)(right".equals(type)) {
            addSymbol(")");
            addSymbol("(");
        } else if (":right=right".equals(type)) {
            addSymbol(":");
            addSymbol("=");
        }

        super.layout(mathMLStyle);
    }
    
    @Override
    public final void setLayoutInfo(MathAttributes _layoutInfo) {
        super.setLayoutInfo(_layoutInfo);
        // Marks gets the same settings object, not a copy.
        this.marks.setLayoutInfo(_layoutInfo);
    }

    @Override
    public final void addChild(Node l) {
        // The first added node becomes the base and the second the script.
        if (base == null) {
            this.base = (LayoutNode)l;
            super.addChild(base);
        } else if (script == null) {
            script = (LayoutNode)l;
            // With no fence type or a top type the script goes into marks and marks is flagged as
            // scripted; otherwise it becomes a direct child.
            if (fenceType == null || "lefttop".equals(fenceType) || "righttop".equals(fenceType)) {
                this.marks.addChild(l);
                this.marks.setScripted(true);
            } else {
                super.addChild(script);
            }
        } else {
            // Every node after the second goes into marks.
            this.marks.addChild(l);
        }
    }
    
    public final void setFenceType(java.lang.String _fenceType) {
        this.fenceType = _fenceType;
    }
    
    public final java.lang.String getFenceType() {
        return fenceType;
    }

    public final void setMinsize(java.lang.String _minsize) {
        this.marks.setAlign(_minsize);
    }

    public final java.lang.String getSymmetric() {
        return this.marks.getAlign();
    }

    public final void setStretchy(java.lang.String _stretchy) {
        this.marks.setStackalign(_stretchy);
    }

    public final java.lang.String getLargeop() {
        return this.marks.getStackalign();
    }

    public final void setLinebreak(java.lang.String _linebreak) {
        this.marks.setCharalign(_linebreak);
    }

    public final java.lang.String getForm() {
        return this.marks.getCharalign();
    }

    public final void setForm(java.lang.String _form) {
        this.marks.setCharspacing(_form);
    }

    public final java.lang.String getLinebreak() {
        return this.marks.getCharspacing();
    }

    public final void setMaxsize(java.lang.String _maxsize) {
        this.marks.setRowspacing(_maxsize);
    }

    public final java.lang.String getForm2() {
        return this.marks.getRowspacing();
    }
}
