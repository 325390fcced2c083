/*
 * Spacing node that stores width, height, depth, line-break and alignment values as strings and
 * lays out as a plain LayoutNode.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* この要素は通常のLayoutNodeのクラです。
* 親はLayoutNode型でのみです。
 */
public class Spacing extends syvobex.common.layout.LayoutNode {
    private java.lang.String height;
    private java.lang.String depth;
    private java.lang.String linebreak;
    private java.lang.String alignment;
    private java.lang.String width;
    
    public Spacing(Node p) {
        super(p);
    }
    
    /**
     * Final and only delegating, so a subclass cannot alter layout, and the strings above are not
     * consulted during it.
     */
    @Override
    public final void layout(MathMLStyle mathMLStyle) {
        super.layout(mathMLStyle);
    }
    
    /**
     * Unlike the other accessors, setWidth is not final and may be overridden by a subclass.
     */
    public void setWidth(java.lang.String _width) {
        this.width = _width;
    }
    public final java.lang.String getWidth() {
        return width;
    }
    public final void setHeight(java.lang.String _height) {
        this.height = _height;
    }
    public final java.lang.String getHeight() {
        return height;
    }
    public final void setDepth(java.lang.String _depth) {
        this.depth = _depth;
    }
    public final java.lang.String getDepth() {
        return depth;
    }
    public final void setLinebreak(java.lang.String _linebreak) {
        this.linebreak = _linebreak;
    }
    public final java.lang.String getLinebreak() {
        return linebreak;
    }
    public final void setAlignment(java.lang.String _alignment) {
        this.alignment = _alignment;
    }
    public final java.lang.String getAlignment() {
        return alignment;
    }
}
