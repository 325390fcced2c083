package syvobex.layout.boxes;

import syvobex.common.layout.LayoutNode;
import syvobex.layout.BoxFactory;
import syvobex.layout2.MathLayoutNode;

/**
 * An empty box: it takes no space, has no children and sets no anchors, so rows and operator
 * form assignment skip it.
 */
public class Placeholder extends MathLayoutNode {

    public Placeholder(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * Nothing is built, so this box never has items.
     */
    @Override
    public void arrangeChildren() {
        // an empty marker has no boxes of its own
    }

    @Override
    public void computeWidth() {
        getLayoutBox().setDepth(0);
    }

    @Override
    public void computeHeight() {
        getLayoutBox().setWidth(0);
    }

    /**
     * UNSET anchors let a container tell this box apart from real content.
     */
    @Override
    public void centerVertically() {
        getLayoutBox().setSpaceBefore(BoxFactory.UNSET);
    }

    @Override
    public void alignBaseline() {
        getLayoutBox().setSpaceAfter(BoxFactory.UNSET);
    }

    @Override
    public String toString() {
        // Empty text, so the marker adds nothing to the printed form.
        return "";
    }
}
