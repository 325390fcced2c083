package syvobex.layout.node;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.MathAttributes;
import syvobex.layout.box.TableBox;
import syvobex.layout2.MathLayoutNode;

/**
 * The root box of a formula, the one the renderer draws from. Besides laying out the lines of the
 * math element it carries the scale the image is drawn at.
 */
public class RootNode extends TableBox {

    public RootNode(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * The scale set on the root node's attributes; zero, the unset value, means 1.
     */
    public double getScale() {
        // Layout info may be null, which is treated like an unset scale.
        MathAttributes attributes = getNode().getLayoutInfo();
        double scale = attributes != null ? attributes.getScale() : 0.0;
        // Zero and negative values both give 1; a positive value such as 2.5 is returned as is.
        return scale > 0 ? scale : 1.0;
    }
}
