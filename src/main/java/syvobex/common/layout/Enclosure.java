/*
 * Builds an enclosure node that starts with an Attributes holder, marks, which owns the alignment
 * properties and any extra scripts. Children added later are routed by addChild. The first becomes
 * the base. The second is placed beside the base or pushed into marks, depending on the fence
 * type. The rest go into marks. The first layout call appends two text symbols chosen by the fence
 * type, then the inherited layout runs.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

public final class Enclosure extends syvobex.common.layout.LayoutNode {
    private syvobex.common.layout.LayoutNode base;
    private syvobex.common.layout.LayoutNode script;
    private syvobex.common.layout.Attributes marks;
    private java.lang.String fenceType;
    // The fence symbols are added by the first layout call only.
    private boolean symbolsAdded;
    
    public Enclosure(Node p) {
        super(p);
        // Created and attached before any other child, so the base, a directly placed script and
        // the symbols all come after it in the child list.
        marks = new Attributes(this);
        super.addChild(marks);
    }

    /**
     * Appends a completed text node straight through super.addChild, bypassing the base/script
     * routing in this class's addChild.
     */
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
        // On later calls type is null, so no branch matches and no symbols are appended again. For
        // example, fenceType "left)(right" on the first call appends ")" and then "(" after the
        // existing children.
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
        // marks copied this node's layout settings when it was constructed, so later settings must
        // be forwarded to it explicitly.
        this.marks.setLayoutInfo(_layoutInfo);
    }

    @Override
    public final void addChild(Node l) {
        if (base == null) {
            this.base = (LayoutNode)l;
            super.addChild(base);
        } else if (script == null) {
            script = (LayoutNode)l;
            // The fence type must be set before the second child arrives; setting it afterwards
            // does not move a script already placed.
            if (fenceType == null || "lefttop".equals(fenceType) || "righttop".equals(fenceType)) {
                this.marks.addChild(l);
                this.marks.setScripted(true);
            } else {
                super.addChild(script);
            }
        } else {
            this.marks.addChild(l);
        }
    }
    
    public final void setFenceType(java.lang.String _fenceType) {
        this.fenceType = _fenceType;
    }
    
    public final java.lang.String getFenceType() {
        return fenceType;
    }

    public final void setAlign(java.lang.String _align) {
        this.marks.setAlign(_align);
    }

    public final java.lang.String getAlign() {
        return this.marks.getAlign();
    }

    public final void setStackalign(java.lang.String _stackalign) {
        this.marks.setStackalign(_stackalign);
    }

    public final java.lang.String getStackalign() {
        return this.marks.getStackalign();
    }

    public final void setCharalign(java.lang.String _charalign) {
        this.marks.setCharalign(_charalign);
    }

    public final java.lang.String getCharalign() {
        return this.marks.getCharalign();
    }

    public final void setCharspacing(java.lang.String _charspacing) {
        this.marks.setCharspacing(_charspacing);
    }

    public final java.lang.String getCharspacing() {
        return this.marks.getCharspacing();
    }

    public final void setRowspacing(java.lang.String _rowspacing) {
        this.marks.setRowspacing(_rowspacing);
    }

    public final java.lang.String getRowspacing() {
        return this.marks.getRowspacing();
    }
}
