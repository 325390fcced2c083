/*
 * Node with a body, an upper part, a lower part, two hidden flags and two string settings, all
 * held in fields rather than as children. Its layout is the plain LayoutNode one, which visits
 * only children. These parts are therefore laid out only if other code adds them as children or
 * lays them out itself.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* この要素は通常のLayoutNodeのクラです。
* 親はLayoutNode型でのみです。
 */
public class Underover extends syvobex.common.layout.LayoutNode {
    /**
     * Base (the body), under (the lower limit) and over (the upper limit) are stored by setters and
     * are not added as children.
     */
    private syvobex.common.layout.Node base;
    /**
     * Defaults: the value behind setLimitLocation starts as "subSup", the one behind setOperator
     * as an empty string, and both hidden flags as false.
     */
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
    
    public final void setLimitLocation(java.lang.String _scriptType) {
        this.scriptType = _scriptType;
    }
    public final void setSupHidden(boolean _accent) {
        this.accent = _accent;
    }
    public final java.lang.String getLimitLocation() {
        return scriptType;
    }
    public final void setOperator(java.lang.String _scriptAlign) {
        this.scriptAlign = _scriptAlign;
    }
    public final void setSub(syvobex.common.mathml.layout.ScriptNode _under) {
        // The argument must also be a Node, or this cast throws ClassCastException.
        this.under = (syvobex.common.layout.Node) _under;
    }
    public final void setSubHidden(boolean _accentUnder) {
        this.accentUnder = _accentUnder;
    }
    public final void setBody(syvobex.common.layout.Node _base) {
        this.base = _base;
    }
    public final void setSup(syvobex.common.layout.Node _over) {
        this.over = _over;
    }
    public final java.lang.String getOperator() {
        return scriptAlign;
    }
    public final syvobex.common.layout.LayoutNode getSub() {
        // The getters cast to LayoutNode, so a stored plain Node fails here rather than when it is
        // set.
        return (syvobex.common.layout.LayoutNode) under;
    }
    public final boolean isSupHidden() {
        return accent;
    }
    public final syvobex.common.layout.LayoutNode getBody() {
        return (syvobex.common.layout.LayoutNode) base;
    }
    public final boolean isSubHidden() {
        return accentUnder;
    }
    public final syvobex.common.layout.LayoutNode getSup() {
        return (syvobex.common.layout.LayoutNode) over;
    }
}
