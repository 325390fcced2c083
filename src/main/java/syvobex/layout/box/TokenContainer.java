/*
 * Places the table at the origin and each label to its right, centred on its labelled row, and
 * takes the table's axis as its own; labels are paired with labelled rows in order.
 */
package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.ScriptedBox;

import java.util.List;

/**
 * Holds a table box as its first item and, after it, the label boxes of the labelled rows, which
 * are placed to the right of the table level with their rows.
 */
public class TokenContainer extends MathLayoutNode {

    public TokenContainer(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public void finalizeLayout() {
        MathLayout layoutBox = getLayoutBox();
        if (layoutBox.getItems().size() == 0) {
            return;
        }
        // Item 0 must be a TokenRow; the labels start one column spacing past the table's full
        // width.
        TokenRow table = (TokenRow) layoutBox.getItems().get(0);
        table.setX(0);
        table.setY(0);
        int x = table.getTotalWidth() + table.getColumnSpacing();

        int next = 1;
        List rows = table.getLayoutBox().getItems();
        // Stops when either the rows or the labels run out, so extra labels are not moved.
        for (int r = 0; r < rows.size() && next < layoutBox.getItems().size(); r++) {
            MathLayoutNode row = (MathLayoutNode) rows.get(r);
            if (!(row instanceof ScriptedBox) || ((ScriptedBox) row).getScriptBox() == null) {
                continue;
            }
            MathLayoutNode label = (MathLayoutNode) layoutBox.getItems().get(next++);
            label.setX(x);
            // Centres the label on its row: a row at y 40, 30 high, and a label 10 high give y 50.
            label.setY(table.getY() + row.getY() + (row.getTotalHeight() - label.getTotalHeight()) / 2);
        }
        layoutBox.normalizeLeft();
    }

    @Override
    public void centerVertically() {
        MathLayout layoutBox = getLayoutBox();
        if (layoutBox.getItems().size() > 0) {
            MathLayoutNode table = (MathLayoutNode) layoutBox.getItems().get(0);
            // Without a table axis, or with no items, the default centring applies.
            if (table.getAscent() != BoxFactory.UNSET) {
                layoutBox.setSpaceBefore(table.getY() + table.getAscent());
                return;
            }
        }
        super.centerVertically();
    }
}
