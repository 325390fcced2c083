package syvobex.common.layout;

import syvobex.common.MathMLStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout node holding a label and a list of rows.
 */
public final class Table extends LayoutNode implements syvobex.common.layout.node.TextNode {
    /**
     * The label is stored only for readers; layout does not use it.
     */
    private String label2;
    /**
     * Starts empty, never null. getRows returns this same live list, so changes made by a caller
     * go straight into the table.
     */
    private List rows = new ArrayList();

    /**
     * Creates a new Table instance.
     *
     * @param parent the parent data node
     */

    public Table(final Node parent) {
        super(parent);
    }

    /**
     * Delegates to LayoutNode for rendering.
     *
     * @param style the style parameters
     */
    @Override
    public final void layout(final MathMLStyle style) {
        // Adds nothing to the base layout, and the rows list is not read during layout here.
        super.layout(style);
    }

    /**
     * Sets the label2.
     *
     * @param label the label2
     */
    public final void setLabel2(final String label) {
        this.label2 = label;
    }

    /**
     * Gets the label2.
     *
     * @return the label2
     */
    public final String getLabel2() {
        return label2;
    }

    /**
     * Gets the rows.
     *
     * @return the rows
     */
    public final List getRows() {
        return rows;
    }

    /**
     * Puts the given node into the parent's children right after this one.
     *
     * @param node the node to insert
     */
    public final void insertAfter(final LayoutNode node) {
        final Node parent = getParent();
        final int index = parent.getChildren().indexOf(this);
        parent.insertChild(node, index + 1);
    }
}
