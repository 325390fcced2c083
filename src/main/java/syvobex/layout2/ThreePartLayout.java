/*
 * Lays out a base with an under part and an over part, which are items 0, 1 and 2 of the layout
 * box, and all three must exist. Stretching is passed on to the children and marks the node for
 * relayout, while the anchors and the space before follow the base. finalizeLayout attaches the
 * parts as scripts when movable limits apply outside display style. Otherwise it aligns them below
 * and above the base against the widest of the three, and the built flag makes it ask for one
 * extra layout pass only on the first run.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.layout.UnderOverToken;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

public class ThreePartLayout extends MathLayoutNode {
    private boolean built = false;

    public ThreePartLayout(LayoutNode ln, MathLayoutNode parent) {
        super(ln, parent);
    }

    @Override
    public final void stretchVertical(int depth) {
        MathLayout box = getLayoutBox();
        MathLayoutNode elem = (MathLayoutNode) box.getItems().get(0);

        // space is the box's width value minus the base's total height, and the depth passed on is
        // reduced by it, e.g. 50 and 30 pass depth minus 20.
        int space = box.getWidth() - elem.getTotalHeight();
        elem.stretchVertical(depth - space);
        setNeedsLayout(true);
    }

    @Override
    public final void stretchHorizontal(int width) {
        MathLayout box = getLayoutBox();
        MathLayoutNode p1 = (MathLayoutNode) box.getItems().get(0);
        MathLayoutNode p2 = (MathLayoutNode) box.getItems().get(1);
        MathLayoutNode p3 = (MathLayoutNode) box.getItems().get(2);
        p1.stretchHorizontal(width);
        p2.stretchHorizontal(width);
        p3.stretchHorizontal(width);
        setNeedsLayout(true);
    }

    @Override
    public final boolean isHorizontallyStretchy() {
        MathLayoutNode first = (MathLayoutNode) getLayoutBox()
                .getItems().get(0);
        return first.isHorizontallyStretchy();
    }

    @Override
    public final void centerVertically() {
        super.centerVertically();

        // the space before follows the first child's position
        MathLayout box = getLayoutBox();
        MathLayoutNode first = (MathLayoutNode) box.getItems().get(0);
        if (first.getAscent() != BoxFactory.UNSET) {
            box.setSpaceBefore(first.getY() + first.getAscent());
        }
    }

    @Override
    public final void resetAnchors() {
        MathLayout box = getLayoutBox();

        MathLayoutNode first = (MathLayoutNode) box.getItems().get(0);
        if (first.getDescent() != BoxFactory.UNSET) {
            box.setBaseline(first.getY() + first.getDescent());
        }
    }

    @Override
    public final void alignBaseline() {
        MathLayout box = getLayoutBox();
        // Falls back to the width value when no baseline is set.
        box.setSpaceAfter(
                box.getBaseline() != BoxFactory.UNSET ? box
                        .getBaseline() : box.getWidth());
    }

    // aligns the second and the third child against the first one
    @Override
    public final void finalizeLayout() {
        UnderOverToken s = (UnderOverToken) getNode();
        MathLayout box = getLayoutBox();

        boolean underAccent = s.isUnderAccent();
        boolean overAccent = s.isOverAccent();
        String align = s.getAlign();
        String underSpacing = s.getUnderSpacing();
        String overSpacing = s.getOverSpacing();

        MathLayoutNode p1 = (MathLayoutNode) box.getItems().get(0);
        MathLayoutNode p2 = (MathLayoutNode) box.getItems().get(1);
        MathLayoutNode p3 = (MathLayoutNode) box.getItems().get(2);

        applyDefaultMetrics(p1);

        // width is the largest total width of the three parts, e.g. 20, 35 and 28 give 35.
        int width = p2.getTotalWidth();
        width = p1.getTotalWidth() > width ? p1.getTotalWidth() : width;
        width = p3.getTotalWidth() > width ? p3.getTotalWidth() : width;

        // With movable limits outside display style, the parts are attached with zero shifts and
        // built is not set, so no extra pass is requested.
        if (!s.getStyle().isDisplaystyle() && s.hasMovableLimits()) {
            PairLayoutHelper.attach(p1, p2, "0", "0");
            ScriptLayout.placeScripts(p1, p3, "0", "0");
            return;
        }

        FractionLayout2.alignPair(p1, p3, overAccent, align, overSpacing, width,
                this.getDirection(), built);
        AlignedLayout.alignPair(p1, p2, underAccent, align, underSpacing, width,
                this.getDirection(), built);

        // Only rebuild once.
        if (!built)
            setNeedsLayout(true);
        built = true;
    }

    @Override
    public final boolean isLineBreakable() {
        // Line breaking is decided by the base alone.
        return ((MathLayoutNode) getLayoutBox()
                .getItems().get(0)).isLineBreakable();
    }

}
