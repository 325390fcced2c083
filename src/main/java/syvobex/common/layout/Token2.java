package syvobex.common.layout;

import syvobex.common.layout.nodes.TextContainer;

import java.util.List;

/**
 * A token node (mi, mn, mo, mtext, ms). Its text is kept in Table leaves among its children.
 */
public class Token2 extends LayoutNode implements TextContainer {

    public Token2(final Node parent) {
        super(parent);
    }

    /**
     * Joins the labels of the Table leaves among the children; "" when there are none.
     */
    public final String getText() {
        // Null children yield "" rather than failing.
        final StringBuffer text = new StringBuffer("");
        final List children = getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                final Object child = children.get(i);
                // Other children, and Table leaves without a label, add nothing. Labels join with
                // no separator, so "1" then "2" gives "12".
                if (child instanceof Table && ((Table) child).getLabel2() != null) {
                    text.append(((Table) child).getLabel2());
                }
            }
        }
        return text.toString();
    }
}
