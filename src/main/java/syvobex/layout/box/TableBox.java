package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.Table;
import syvobex.layout2.MathLayoutNode;

/**
 * Box of a row container (mrow and the elements inferring one): its Mrow lines are stacked and
 * aligned by the table layout.
 */
public class TableBox extends Table {

    /**
     * Row stacking and alignment are inherited from Table unchanged.
     */
    public TableBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
