package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.boxes.Placeholder;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of mprescripts: an empty marker that only splits the scripts of mmultiscripts.
 */
public class SeparatorBox extends Placeholder {

    /**
     * Takes no space. ScriptLayout finds the split by the item's node being a Separator, not by
     * this box class.
     */
    public SeparatorBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
