/*
 * Lays out a two-item node: the first item is the target, and the second, the mask, is stacked
 * below it. Both are aligned horizontally within the wider of their two widths. Stretch requests
 * and stretchiness queries are passed down to the children, mostly to the first. finalizeLayout
 * reads the alignment, shift and no-shift settings from the node and hands them to the static
 * alignPair. alignPair stretches both items only on the first pass, which the laidOut field
 * tracks. Inline content that is not in display style skips alignment and is attached as a plain
 * pair.
 */
package syvobex.layout2;

import syvobex.common.layout.DisplayElement;

public final class AlignedLayout extends MathLayoutNode {

    /**
     * Set after the first full finalizeLayout pass; from then on alignPair skips stretching and no
     * further relayout is requested.
     */
    private boolean laidOut = false;

    public AlignedLayout(syvobex.common.layout.LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public final void stretchVertical(int height) {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode child0 = (MathLayoutNode) layoutBox.getItems().get(0);
        // The offset is the layout box's width value minus the first child's total height, and the
        // child gets the requested height less that offset. For example, width 30 and child height
        // 24 give offset 6, so a request of 40 stretches the child to 34.
        int offset = layoutBox.getWidth() - child0.getTotalHeight();

        // just stretch the child
        child0.stretchVertical(height - offset);
        // Child sizes have changed, so this box is flagged for another layout pass.
        setNeedsLayout(true);
    }

    @Override
    public final void stretchHorizontal(int width) {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        MathLayoutNode layout1 = (MathLayoutNode) layoutBox.getItems().get(1);

        // just stretch the children
        layout0.stretchHorizontal(width);
        // Both children get the same full width, while stretchVertical touches only the first
        // child.
        layout1.stretchHorizontal(width);
        setNeedsLayout(true);
    }

    @Override
    public final boolean isHorizontallyStretchy() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        // Stretchiness and line-breakability follow the first child alone; the second child is not
        // consulted.
        return layout0.isHorizontallyStretchy();
    }

    @Override
    public final boolean isLineBreakable() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        return layout0.isLineBreakable();
    }

    @Override
    public final void centerVertically() {
        super.centerVertically();

        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        // Runs after the inherited centering and then replaces space-before with the first child's
        // y plus its ascent, unless that ascent is UNSET.
        if (layout0.getAscent() != syvobex.layout.BoxFactory.UNSET)
            layoutBox.setSpaceBefore(layout0.getY() + layout0.getAscent());
    }

    @Override
    public final void resetAnchors() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        // The baseline becomes the first child's y plus its descent; when the descent is UNSET the
        // baseline is left unchanged.
        if (layout0.getDescent() != syvobex.layout.BoxFactory.UNSET)
            layoutBox.setBaseline(layout0.getY() + layout0.getDescent());
    }

    @Override
    public final void alignBaseline() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        // Space-after copies the baseline, or falls back to the box's width value when no baseline
        // is set.
        layoutBox.setSpaceAfter(
                layoutBox.getBaseline() != syvobex.layout.BoxFactory.UNSET
                ? layoutBox.getBaseline()
                : layoutBox.getWidth());
    }

    @Override
    public final void finalizeLayout() {
        DisplayElement mask = (DisplayElement) getNode();
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        boolean noShift = mask.isNoShift();
        String align = mask.getAlign();
        String yshift = mask.getShift();

        MathLayoutNode target = (MathLayoutNode) layoutBox.getItems().get(0);
        MathLayoutNode mask2 = (MathLayoutNode) layoutBox.getItems().get(1);

        applyDefaultMetrics(target);

        // if mask is smaller than target, use target width, and vice versa
        int width = mask2.getTotalWidth() > target.getTotalWidth() ? mask2.getTotalWidth() : target.getTotalWidth();

        // inline, non-display style: plain stacked pair
        if (!mask.getStyle().isDisplaystyle() && mask.isInline()) {
            // Inline text not in display style gets a fixed "0", "0" placement and returns before
            // alignPair, so laidOut stays false and no stretching happens on this path.
            PairLayoutHelper.attach(target, mask2, "0", "0");
            return;
        }

        // Passing laidOut as skipStretch means the children are stretched only on the first call,
        // and only that call flags a relayout so the stretched sizes get measured.
        alignPair(target, mask2, noShift, align, yshift, width, getDirection(), laidOut);
        if (!laidOut)
            setNeedsLayout(true);
        laidOut = true;
    }

    /**
     * Positions the second box below the first and aligns both horizontally
     * within the given width.
     *
     * @param first target box
     * @param second mask box
     */
    public static void alignPair(MathLayoutNode first,
            MathLayoutNode second,
            boolean noShift,
            String align,
            String yshift,
            int width,
            String direction,
            boolean skipStretch) {

        // Each item is stretched to the common width less its own right and bottom offsets.
        if (!skipStretch) {
            first.stretchHorizontal(width - first.getRightOffset() - first.getBottomOffset());
            second.stretchHorizontal(width - second.getRightOffset() - second.getBottomOffset());
        }

        int shift = 0;
        // With noShift the vertical gap is zero; otherwise yshift is resolved as a length with the
        // first box's total height as the reference.
        if (!noShift)
            shift = (int) syvobex.common.mathml.LengthParser.computeLength(yshift, first.getTotalHeight());

        int pos;
        // In rtl, null or center centers both boxes, and left sets each x to width minus the box
        // width. Otherwise, null or center centers both, right uses width minus box width, and any
        // other value leaves both x positions as they were. For example, width 30 and a box 20
        // wide give a centered x of 5 and a flush x of 10.
        if ("rtl".equals(direction)) {
            if (align == null || "center".equals(align)) {
                pos = width - second.getTotalWidth();
                pos /= 2;
                second.setX(pos);

                pos = width - first.getTotalWidth();
                pos /= 2;
                first.setX(pos);
            } else if ("left".equals(align) || align == null) {
                pos = width - second.getTotalWidth();
                second.setX(pos);

                pos = width - first.getTotalWidth();
                first.setX(pos);
            }
        } else {
            if (align == null || "center".equals(align)) {
                pos = width - second.getTotalWidth();
                pos /= 2;
                second.setX(pos);

                pos = width - first.getTotalWidth();
                pos /= 2;
                first.setX(pos);
            } else if ("right".equals(align)) {
                pos = width - second.getTotalWidth();
                second.setX(pos);

                pos = width - first.getTotalWidth();
                first.setX(pos);
            }
        }

        // The second box sits directly below the first plus the shift. For example, first at y 0
        // with height 12 and a shift of 3 puts the second at y 15.
        second.setY(first.getY() + first.getTotalHeight() + shift);
    }

}
