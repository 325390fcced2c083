package syvobex.common.model.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.layout.Node;
import syvobex.common.layout.Operator;
import syvobex.common.layout.nodes.SymbolNode;

/**
 * A space (mspace). As an operator its linebreak attribute breaks the enclosing row.
 */
public final class SpaceElement extends Operator implements syvobex.common.model.elements.Mspace,
        syvobex.common.model.layout.Mspace, syvobex.common.model.elements.Symbol, Msymbol, SymbolNode {
    private String width;
    private String height;
    private String depth;

    public SpaceElement(final Node parent) {
        super(parent);
    }

    @Override
    public final void layout(final MathMLStyle mathMLStyle) {
        super.layout(mathMLStyle);
    }

    public final void setWidth(final String width) {
        this.width = width;
    }

    public final String getWidthAttr() {
        return width;
    }

    public final void setHeight(final String height) {
        this.height = height;
    }

    public final String getHeightAttr() {
        return height;
    }

    public final void setDepth(final String depth) {
        this.depth = depth;
    }

    public final String getDepthAttr() {
        return depth;
    }

    /**
     * True for a forced line break ("newline", which "indentingnewline" is stored as).
     */
    public final boolean isLineBreak() {
        return "newline".equals(getLinebreak());
    }

    /**
     * The width, by which the symbol converter finds the matching space command.
     */
    public final String getSymbol() {
        return width;
    }
}
