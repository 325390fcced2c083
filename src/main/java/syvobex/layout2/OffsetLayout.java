/*
 * A zero-size placeholder that wraps a new text element built from the parent's node. The
 * constructor fixes its extents at zero, and computeWidth and computeHeight keep them there.
 * Centering and baseline alignment set their anchors to UNSET instead of computing them.
 */
package syvobex.layout2;

public final class OffsetLayout extends WrapperLayout {

    public OffsetLayout(MathLayoutNode parent) {
        super(new syvobex.common.layout.TextElement(parent.getNode()), parent);

        // zero-size box
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        layoutBox.setDepth(0);
        layoutBox.setWidth(0);
        layoutBox.setSpaceBefore(0);
        layoutBox.setSpaceAfter(0);
    }

    @Override
    public final void computeWidth() {
        getLayoutBox().setDepth(0);
    }

    @Override
    public final void computeHeight() {
        getLayoutBox().setWidth(0);
    }

    @Override
    public final void centerVertically() {
        getLayoutBox().setSpaceBefore(syvobex.layout.BoxFactory.UNSET);
    }

    @Override
    public final void resetAnchors() {
    }

    @Override
    public final void alignBaseline() {
        getLayoutBox().setSpaceAfter(syvobex.layout.BoxFactory.UNSET);
    }
    
}
