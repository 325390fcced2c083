package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.layout.node.WrapperNode;
import syvobex.common.mathml.layout.ScriptedToken;
import syvobex.common.model.layout.ScriptedElement;

/**
 * A labelled table row (mlabeledtr). The first child is the label; it is kept apart from the
 * cells, which are the remaining children.
 */
public final class MlabeledtrElement extends MtrElement implements ScriptedToken, ScriptedElement, WrapperNode,
        OperatorMarker {
    private LayoutNode label;

    public MlabeledtrElement(final Node parent) {
        super(parent);
    }

    @Override
    public final void addChild(final Node child) {
        // The first child added becomes the label and is never a cell. The parent is set here
        // because super.addChild is not called for it.
        if (label == null) {
            child.setParent(this);
            label = (LayoutNode) child;
            return;
        }
        super.addChild(child);
    }

    /**
     * The label cell, drawn beside the table.
     */
    public final LayoutNode getScript() {
        return label;
    }

    /**
     * This returns the same label as getScript.
     */
    public final LayoutNode getWrapped() {
        return label;
    }

    @Override
    public final void layout(final MathMLStyle mathMLStyle) {
        super.layout(mathMLStyle);
        if (label != null) {
            // The label is laid out after the row and takes the row's style, so it goes after
            // super.layout.
            label.layout(getStyle());
        }
    }
}
