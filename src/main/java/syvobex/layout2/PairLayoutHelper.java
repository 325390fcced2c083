package syvobex.layout2;

import syvobex.common.layout.Fraction2;
import syvobex.common.layout.LayoutNode;

/**
 * Box of msub: item 1 is placed as the subscript of item 0.
 */
public class PairLayoutHelper extends ScriptLayout {

    public PairLayoutHelper(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * Places script beside base as its subscript; the fourth argument is not used.
     */
    public static void attach(MathLayoutNode base, MathLayoutNode script, String subShift, String unused) {
        // The column starts one unit past the base's right edge, and the base's parent is
        // renormalised afterwards.
        attachSubscript(base, script, subShift);
    }

    @Override
    public void finalizeLayout() {
        // Only a subscript is laid out: item 1 drops below the base's baseline.
        layoutColumn(getItem(1), null, getSubscriptShift(), null);
    }

    @Override
    protected String getSubscriptShift() {
        // Shift is read only from a Fraction2 node; any other node gives the default drop.
        return getNode() instanceof Fraction2 ? ((Fraction2) getNode()).getSubscriptshift() : null;
    }

    @Override
    protected String getSubscriptPosition() {
        return getNode() instanceof Fraction2 ? ((Fraction2) getNode()).getSubscriptPosition() : null;
    }
}
