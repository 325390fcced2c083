package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* この要素は通常のLayoutNodeのクラです。
* 親はLayoutNode型でのみです。
 */
public final class Underover extends syvobex.common.layout.LayoutNode {
    /**
     * Base, under and over are stored by setters and are not added as children.
     */
    private syvobex.common.layout.Node base;
    private java.lang.String scriptType = "subSup";
    private java.lang.String scriptAlign = "";
    private syvobex.common.layout.Node under = null;
    private boolean accent = false;
    private boolean accentUnder = false;
    private syvobex.common.layout.Node over = null;
    
    public Underover(Node p) {
        super(p);
    }
    
    @Override
    public final void layout(MathMLStyle mathMLStyle) {
        super.layout(mathMLStyle);
    }
    
    public final void setScriptType(java.lang.String _scriptType) {
        this.scriptType = _scriptType;
    }
    public final void setAccent(boolean _accent) {
        // The argument is ignored, so once called the flag is always true.
        this.accent = true;
    }
    public final java.lang.String getScriptType() {
        return scriptType;
    }
    public final void setScriptAlign(java.lang.String _scriptAlign) {
        this.scriptAlign = _scriptAlign;
    }
    public final void setUnder(syvobex.common.layout.Node _under) {
        this.under = _under;
    }
    public final void setAccentUnder(boolean _accentUnder) {
        // As with setAccent, the flag is always set to true whatever is passed.
        this.accentUnder = true;
    }
    public final void setBase(syvobex.common.layout.Node _base) {
        this.base = _base;
    }
    public final void setOver(syvobex.common.layout.Node _over) {
        this.over = _over;
    }
    public final java.lang.String getScriptAlign() {
        return scriptAlign;
    }
    public final syvobex.common.layout.Node getUnder() {
        return under;
    }
    public final boolean isAccent() {
        return accent;
    }
    public final syvobex.common.layout.Node getBase() {
        return base;
    }
    public final boolean isAccentUnder() {
        return accentUnder;
    }
    public final syvobex.common.layout.Node getOver() {
        return over;
    }
}
