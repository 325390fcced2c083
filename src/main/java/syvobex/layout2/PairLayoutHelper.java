package syvobex.layout2;

import syvobex.common.layout.Fraction2;
import syvobex.common.layout.LayoutNode;

import java.util.ArrayList;
import java.util.List;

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
        attachSubscript(base, script, subShift);
    }

    @Override
    public void finalizeLayout() {
        MathLayoutNode base = getItem(0);
        if (base == null) {
            return;
        }
        List<MathLayoutNode[]> post = new ArrayList<MathLayoutNode[]>();
        if (getItem(1) != null) {
            post.add(new MathLayoutNode[] { getItem(1), null });
        }
        layoutScripts(base, post, new ArrayList<MathLayoutNode[]>(), getSubscriptShift(), null);
    }

    @Override
    protected String getSubscriptShift() {
        return getNode() instanceof Fraction2 ? ((Fraction2) getNode()).getSubscriptshift() : null;
    }

    @Override
    protected String getSubscriptPosition() {
        return getNode() instanceof Fraction2 ? ((Fraction2) getNode()).getSubscriptPosition() : null;
    }
}
