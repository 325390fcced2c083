/*
 * Lays out item 0 with item 1 raised after it, using the superscript shift and position of the
 * node when it is a Subscript.
 */
package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Subscript;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptLayout;

/**
 * Box of msup: item 1 is placed as the superscript of item 0.
 */
public class SubscriptBox extends ScriptLayout {

    public SubscriptBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public void finalizeLayout() {
        // The sub slot and its shift are null, so only the superscript column is placed; without
        // item 0 nothing moves.
        layoutColumn(null, getItem(1), null, getSuperscriptShift());
    }

    @Override
    protected String getSuperscriptShift() {
        return getNode() instanceof Subscript ? ((Subscript) getNode()).getSuperscriptshift() : null;
    }

    @Override
    protected String getSuperscriptPosition() {
        return getNode() instanceof Subscript ? ((Subscript) getNode()).getSuperscriptPosition() : null;
    }
}
