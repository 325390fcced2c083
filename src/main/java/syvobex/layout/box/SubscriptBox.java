package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Subscript;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Box of msup: item 1 is placed as the superscript of item 0.
 */
public class SubscriptBox extends ScriptLayout {

    public SubscriptBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public void finalizeLayout() {
        MathLayoutNode base = getItem(0);
        if (base == null) {
            return;
        }
        List<MathLayoutNode[]> post = new ArrayList<MathLayoutNode[]>();
        if (getItem(1) != null) {
            post.add(new MathLayoutNode[] { null, getItem(1) });
        }
        layoutScripts(base, post, new ArrayList<MathLayoutNode[]>(), null, getSuperscriptShift());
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
