/*
 * Lays out a fraction whose first item is the numerator and whose second is the denominator.
 * Display-style, non-bevelled fractions stack the two parts with a horizontal bar and align each
 * part separately. Every other fraction is laid out side by side, with the parts shifted up and
 * down and a slanted bar between them. The bar is a line in the layout box's extras, and a zero
 * thickness keeps the spacing but draws no bar. Anchors are set here, so centerVertically and
 * resetAnchors do nothing and alignBaseline only unsets space-after.
 */
package syvobex.layout2;

public final class FractionLayout extends MathLayoutNode {

    public FractionLayout(syvobex.common.layout.LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public final void centerVertically() {
    }

    @Override
    public final void resetAnchors() {
    }

    @Override
    public final void alignBaseline() {
        getLayoutBox().setSpaceAfter(syvobex.layout.BoxFactory.UNSET);
    }
    
    @Override
    public final void finalizeLayout() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        // Clearing first keeps repeated passes from stacking duplicate bars.
        layoutBox.getExtras().clear();  // drop previously added lines

        syvobex.common.model.layout.FractionElement fraction = (syvobex.common.model.layout.FractionElement) getNode();
        String lineWidth = fraction.getThickness();
        int lineSize = (int) syvobex.common.mathml.LengthParser.resolveLength(lineWidth, fraction.getStyle().getMathsize());
        boolean draw;
        // A zero thickness still reserves 10% of the math size for spacing but turns drawing off.
        if (lineSize == 0) {
            lineSize = (int) syvobex.common.mathml.LengthParser.resolveLength("10%", fraction.getStyle().getMathsize());
            draw = false;
        } else {
            draw = true;
        }

        syvobex.common.mathml.LengthParser.roundedLength(fraction.getFrameType(), fraction.getStyle().getMathsize());

        // get aligns
        String numerAlign = fraction.getNumAlign();
        String denomAlign = fraction.getDenomAlign();

        // position numerator above line before denominator
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        MathLayoutNode layout1 = (MathLayoutNode) layoutBox.getItems().get(1);

        if (!fraction.isBevelled() && fraction.getStyle().isDisplaystyle()) {
            setGapBefore(2);

            layout0.setY(0);

            // The denominator's top is the numerator's bottom plus 2 plus the bar thickness; for
            // example, numerator height 10 and bar 2 give y 14.
            layout1.setY(layout0.getY() + layout0.getTotalHeight() + 2 + lineSize);

            // find greatest width to resize to in horizontal direction
            int w = layout0.getTotalWidth();
            if (layout1.getTotalWidth() > w) {
                w = layout1.getTotalWidth();
            }

            if (numerAlign == null || numerAlign.length() == 0) {
                numerAlign = "center";
            }
            // Alignment values are case-insensitive, and a blank or missing value means center;
            // any value other than left or right also centers.
            numerAlign = numerAlign.toLowerCase();

            if (denomAlign == null || denomAlign.length() == 0) {
                denomAlign = "center";
            }
            denomAlign = denomAlign.toLowerCase();

            if ("left".equals(numerAlign)) {
                layout0.setX(0);
            } else if ("right".equals(numerAlign)) {
                layout0.setX(w - layout0.getTotalWidth());
            } else {
                layout0.setX((w - layout0.getTotalWidth()) / 2);
            }
            if ("left".equals(denomAlign)) {
                layout1.setX(0);
            } else if ("right".equals(denomAlign)) {
                layout1.setX(w - layout1.getTotalWidth());
            } else {
                layout1.setX((w - layout1.getTotalWidth()) / 2);
            }

            // Two units of padding go on each side. For example, centered widths 10 and 16 give x
            // 3 and 0, then 5 and 2 after padding, for a total width of 20.
            layout0.setX(layout0.getX() + 2);
            layout1.setX(layout1.getX() + 2);
            w += 4;

            // Depth receives the padded horizontal extent and width the full stacked height.
            layoutBox.setDepth(w);
            layoutBox.setWidth(layout1.getY() + layout1.getTotalHeight());

            // Space-before is placed at the bar's middle: the numerator's bottom plus 1 plus half
            // the thickness.
            layoutBox.setSpaceBefore(layout0.getY() + layout0.getTotalHeight() + 1 + lineSize / 2);

            layoutBox.setBaseline(syvobex.layout.BoxFactory.UNSET);

            if (draw) {
                syvobex.shape.LineShape line = new syvobex.shape.LineShape();
                line.setThickness(lineSize);
                // lineSize is halved here, so the bar's start and end below use half the
                // thickness, while the stroke keeps the full thickness set above.
                lineSize = syvobex.convert.MathStyleSheet.halfOfOdd(lineSize);
                line.setPaint(syvobex.convert.MathStyleSheet.parseColor(fraction.getStyle().getColor()));
                line.setDashed(false);
                // The bar runs from x 1 to one unit short of the right edge, inside the padding.
                line.setX(1);
                line.setY(layout0.getY() + layout0.getTotalHeight() + 1 + lineSize);
                line.setX2(layoutBox.getDepth() - 1);
                line.setY2(layout0.getY() + layout0.getTotalHeight() + 1 + lineSize);
                layoutBox.getExtras().add(line);
            }
        } else {
            // bevelled or inline layout
            lineSize = (int) ((double) lineSize * 1.15);

            // Thickness has been scaled by 1.15 and truncated, so 4 stays 4 and 10 becomes 11. The
            // inherited layout then runs, and height is computed before and after centering so the
            // math below uses current metrics.
            super.finalizeLayout();
            computeHeight();
            layoutBox.centerVertically();
            computeHeight();

            // move fraction bar to cross at the center
            layoutBox.alignOffsets(layoutBox.getWidth() / 2);
            // dy is a quarter of the height and spacer is half of dy; for example, height 40 gives
            // dy 10 and spacer 5. The numerator moves up and the denominator down by dy.
            int dy = (int) ((double) layoutBox.getWidth() * 0.25);
            int spacer = (int) ((double) dy * 0.5);

            // place child boxes equally distant above/below fraction bar
            layout0.setY(layout0.getY() - dy);
            layout1.setY(layout1.getY() + dy);

            layoutBox.normalizeLeft();

            // In rtl the numerator goes to the right of the denominator; otherwise the denominator
            // follows the numerator. The gap in both cases is spacer plus 2 plus the thickness.
            if ("rtl".equals(getDirection())) {
                layout0.setX(layout1.getX() + layout1.getTotalWidth() + spacer + 2 + lineSize);
            } else {
                layout1.setX(layout0.getX() + layout0.getTotalWidth() + spacer + 2 + lineSize);
            }

            // vertical extent of both children
            int upperMost = layout0.getY();
            if (layout1.getY() < upperMost) {
                upperMost = layout1.getY();
            }
            int lowerMost = layout1.getY() + layout1.getTotalHeight();
            if (layout0.getY() + layout0.getTotalHeight() > lowerMost) {
                lowerMost = layout0.getY() + layout0.getTotalHeight();
            }

            if (draw) {
                syvobex.shape.LineShape line = new syvobex.shape.LineShape();
                line.setThickness(lineSize);
                line.setPaint(syvobex.convert.MathStyleSheet.parseColor(fraction.getStyle().getColor()));
                // Left-to-right text gets a bar from bottom-left to top-right, and rtl gets one
                // from top-left to bottom-right. Both ends are inset by half the thickness from
                // the children's vertical extent.
                if ("rtl".equals(getDirection())) {
                    line.setX(layout1.getX() + layout1.getTotalWidth() + 1 - spacer / 2);
                    line.setY(upperMost + lineSize / 2);
                    line.setX2(layout1.getX() + layout1.getTotalWidth() + 1 + lineSize + spacer * 3 / 2);
                    line.setY2(lowerMost - lineSize / 2);
                } else {
                    line.setX(layout0.getX() + layout0.getTotalWidth() + 1 - spacer / 2);
                    line.setY(lowerMost - lineSize / 2);
                    line.setX2(layout0.getX() + layout0.getTotalWidth() + 1 + lineSize + spacer * 3 / 2);
                    line.setY2(upperMost + lineSize / 2);
                }
                layoutBox.getExtras().add(line);
            }

            // Extents are recomputed after the children move and the bar is added, and then
            // space-before is set to half the height.
            computeWidth();
            computeHeight();

            layoutBox.setSpaceBefore(layoutBox.getWidth() / 2);
            layoutBox.setBaseline(syvobex.layout.BoxFactory.UNSET);
        }
    }

    @Override
    public final boolean isLineBreakable() {
        return true;
    }

}
