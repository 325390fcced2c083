package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptLayout;

/**
 * Box of mmultiscripts: the base, its sub/sup pairs after it and, behind mprescripts, the pairs
 * placed before it.
 */
public class ScriptsBox extends ScriptLayout {

    /**
     * The inherited ScriptLayout.finalizeLayout pairs the items after the base as sub, then sup.
     */
    public ScriptsBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
