package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.node.RootNode;

/**
 * The box BoxFactory creates for the root of a formula; MathMLFormula lays it out and hands it to
 * the renderer.
 */
public class FormulaBox extends RootNode {

    /**
     * Inherits getScale and the row layout from RootNode unchanged.
     */
    public FormulaBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
