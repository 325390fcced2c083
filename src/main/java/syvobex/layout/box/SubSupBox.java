/*
 * Lays out item 0 with item 1 below and item 2 above its baseline, in one column after it; shifts
 * and positions come from the node when it is a SubSup.
 */
package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.SubSup;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptLayout;

/**
 * Box of msubsup: item 1 is the subscript and item 2 the superscript of item 0, in one column.
 */
public class SubSupBox extends ScriptLayout {

    public SubSupBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public void finalizeLayout() {
        // getItem gives null for a missing item, which is then skipped.
        layoutColumn(getItem(1), getItem(2), getSubscriptShift(), getSuperscriptShift());
    }

    @Override
    protected String getSubscriptShift() {
        // Null, for any other node type, counts as a shift of 0.
        return getNode() instanceof SubSup ? ((SubSup) getNode()).getSubscriptshift() : null;
    }

    @Override
    protected String getSuperscriptShift() {
        return getNode() instanceof SubSup ? ((SubSup) getNode()).getSuperscriptshift() : null;
    }

    @Override
    protected String getSubscriptPosition() {
        // Null here makes placement use the MathMLSettings default.
        return getNode() instanceof SubSup ? ((SubSup) getNode()).getSubscriptPosition() : null;
    }

    @Override
    protected String getSuperscriptPosition() {
        return getNode() instanceof SubSup ? ((SubSup) getNode()).getSuperscriptPosition() : null;
    }
}
