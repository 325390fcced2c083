/*
 * Places the annotation parts of an enclosure node around its base and draws separator lines for
 * the fence type the node names. Items are read by position: the base (an AlignBox) first, then a
 * first notation, and optionally a second notation, an exponent and an argument. finalizeLayout
 * chooses a branch from the fence type string and positions the items in steps of the base's right
 * width, called a unit below. It adds lines, or in the default branch a root sign, to the layout
 * box's extras in the node's color. Every branch is followed by normalizeLeft on the layout box.
 */
package syvobex.layout2;

import java.util.List;

public final class AnnotationLayout extends MathLayoutNode {

    /**
     * Both fields are cached in the constructor from the node and the layout box, so both must be
     * available when the object is built.
     */
    private syvobex.common.layout.Enclosure annotation = null;
    private syvobex.common.mathml.quantifier.MathLayout layoutBox = null;

    public AnnotationLayout(syvobex.common.layout.LayoutNode node, MathLayoutNode parent) {
        super(node, parent);

        annotation = (syvobex.common.layout.Enclosure) getNode();
        layoutBox = getLayoutBox();
    }

    /**
     * Adds an undashed line of the given thickness from (x, y) down to (x, y + size) to the layout
     * box's extras, painted in the node's style color.
     */
    private void addVerticalLine(int x, int y, int size, int lineSize) {
        // line from (x, y) down by size
        syvobex.shape.LineShape line = new syvobex.shape.LineShape();
        line.setDashed(false);
        line.setThickness(lineSize);
        line.setPaint(syvobex.convert.MathStyleSheet.parseColor(annotation.getStyle().getColor()));
        line.setX(x);
        line.setY(y);
        line.setX2(x);
        line.setY2(y + size);
        getLayoutBox().getExtras().add(line);
    }

    /**
     * Horizontal counterpart of addVerticalLine, running from (x, y) to (x + size, y); it also
     * records size as the line length.
     */
    private void addHorizontalLine(int x, int y, int size, int lineSize) {
        // line from (x, y) right by size
        syvobex.shape.LineShape line = new syvobex.shape.LineShape();
        line.setDashed(false);
        line.setThickness(lineSize);
        line.setPaint(syvobex.convert.MathStyleSheet.parseColor(annotation.getStyle().getColor()));
        line.setX(x);
        line.setY(y);
        line.setX2(x + size);
        line.setY2(y);
        line.setLength(size);
        getLayoutBox().getExtras().add(line);
    }

    @Override
    public final void finalizeLayout() {
        String notation = annotation.getFenceType();

        // Items are positional, and notation2, exponent and argument stay null when the list is
        // shorter, so the branches that use them expect enough items.
        AlignBox base = (AlignBox) layoutBox.getItems().get(0);
        MathLayoutNode notation1 = (MathLayoutNode) layoutBox.getItems().get(1);
        MathLayoutNode notation2 = null;
        if (layoutBox.getItems().size() > 2) {
            notation2 = (MathLayoutNode) layoutBox.getItems().get(2);
        }
        MathLayoutNode exponent = null;
        if (layoutBox.getItems().size() > 3) {
            exponent = (MathLayoutNode) layoutBox.getItems().get(3);
        }
        MathLayoutNode argument = null;
        if (layoutBox.getItems().size() > 4) {
            argument = (MathLayoutNode) layoutBox.getItems().get(4);
        }

        if ("righttop".equals(notation)) {
            // first notation placed at the upper right of the base
            List<MathLayoutNode> baseArgs = base.getLeaves();
            // h is the height of the base's first leaf, so the notation and the lines are placed
            // relative to that leaf rather than to the whole base.
            int h = baseArgs.get(0).getTotalHeight();
            int w = base.getTotalWidth();
            // getRightWidth() is the spacing unit used throughout. Boxes sit 3 units away, and
            // lines run through the middle of that gap, at 1.5 units.
            notation1.setY(h + base.getRightWidth() * 3);
            // For example, with leaf height 10, base width 20 and unit 2, the notation lands at
            // (26, 16). The first horizontal line runs at y 13 from x 0, and the vertical line
            // stands at x 22 starting at y 13.
            notation1.setX(w + base.getRightWidth() * 3);

            // get thickness for lines
            int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
            // Thickness is the "medium" length at the node's math size, raised to 1 when it
            // resolves to zero or less.
            if (lineThickness <= 0) {
                lineThickness = 1;
            }

            addHorizontalLine(0, (int) (h + base.getRightWidth() * 1.5), w + base.getRightWidth() * 4 + notation1.getTotalWidth(), lineThickness);
            addVerticalLine(w + base.getRightWidth(), (int) (h + base.getRightWidth() * 1.5), notation1.getTotalHeight() + base.getRightWidth() * 3, lineThickness);

            // The closing line starts half a thickness left of the vertical line and sits at the
            // vertical line's lower end, so the two meet at the corner.
            addHorizontalLine(w + base.getRightWidth() - lineThickness / 2, (int) (h + base.getRightWidth() * 1.5) + notation1.getTotalHeight() + base.getRightWidth() * 3, (int) (base.getRightWidth() * 3 + notation1.getTotalWidth() + lineThickness * 0.5), lineThickness);
        } else if ("stackedrightright".equals(notation)) {
            // second notation placed below the first, both at right of base
            notation1.setX(base.getTotalWidth() + base.getRightWidth() * 3);
            notation2.setX(base.getTotalWidth() + base.getRightWidth() * 3);
            // Both notations share the same x, and the second is pushed down by the first one's
            // height plus 3 units.
            notation2.setY(notation1.getTotalHeight() + base.getRightWidth() * 3);

            // need biggest width for both
            int width2 = notation2.getTotalWidth();
            // The divider under the first notation spans the wider of the two notations plus 1.5
            // units.
            if (width2 < notation1.getTotalWidth()) {
                width2 = notation1.getTotalWidth();
            }

            // get thickness for lines
            int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
            if (lineThickness <= 0) {
                lineThickness = 1;
            }

            // The vertical divider spans the full base height, 1.5 units right of the base.
            addVerticalLine((int) (base.getTotalWidth() + base.getRightWidth() * 1.5), 0, base.getTotalHeight(), lineThickness);
            addHorizontalLine((int) (base.getTotalWidth() + base.getRightWidth() * 1.5), (int) (notation1.getTotalHeight() + base.getRightWidth() * 1.5), (int) (width2 + base.getRightWidth() * 1.5), lineThickness);
        } else if ("mediumstackedrightright".equals(notation)) {
            List<MathLayoutNode> baseArgs = base.getLeaves();
            // The medium and short variants need at least two leaves in the base; with fewer,
            // nothing is placed or drawn.
            if (baseArgs.size() > 1) {
                MathLayoutNode sup = baseArgs.get(0);
                MathLayoutNode sub = baseArgs.get(1);

                // equalize x argument based on widest one since left-aligned
                int w = sup.getTotalWidth();
                // The notations' x comes from the wider of the first two leaves rather than from
                // the base width.
                if (sub.getTotalWidth() > w) {
                    w = sub.getTotalWidth();
                }

                notation1.setX(w + base.getRightWidth() * 3);
                notation2.setX(w + base.getRightWidth() * 3);
                notation2.setY(notation1.getTotalHeight() + base.getRightWidth() * 3);

                // grab width of widest matching element
                int w2 = notation2.getTotalWidth();
                if (w2 < notation1.getTotalWidth()) {
                    w2 = notation1.getTotalWidth();
                }

                int x;
                x = (int) (w + base.getRightWidth() * 1.5);

                // get thickness for lines
                int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
                if (lineThickness <= 0) {
                    lineThickness = 1;
                }

                // This vertical line spans both notations plus 4 units, whereas the short variant
                // below ends its line just past the horizontal divider.
                addVerticalLine(x, 0, notation1.getTotalHeight() + base.getRightWidth() * 4 + notation2.getTotalHeight(), lineThickness);
                addHorizontalLine(x, (int) (notation1.getTotalHeight() + base.getRightWidth() * 1.5), (int) (w2 + base.getRightWidth() * 1.5), lineThickness);
            }
        } else if ("shortstackedrightright".equals(notation)) {
            List<MathLayoutNode> baseArgs = base.getLeaves();
            if (baseArgs.size() > 1) {
                MathLayoutNode sup = baseArgs.get(0);
                MathLayoutNode sub = baseArgs.get(1);

                // equalize x argument based on widest one since left-aligned
                int w = sup.getTotalWidth();
                if (sub.getTotalWidth() > w) {
                    w = sub.getTotalWidth();
                }

                notation1.setX(w + base.getRightWidth() * 3);
                notation2.setX(w + base.getRightWidth() * 3);
                notation2.setY(notation1.getTotalHeight() + base.getRightWidth() * 3);

                // grab width of widest matching element
                int w2 = notation2.getTotalWidth();
                if (w2 < notation1.getTotalWidth()) {
                    w2 = notation1.getTotalWidth();
                }

                int x;
                x = (int) (w + base.getRightWidth() * 1.5);

                // get thickness for lines
                int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
                if (lineThickness <= 0) {
                    lineThickness = 1;
                }

                // Ends half a thickness below the horizontal divider so the two lines join.
                addVerticalLine(x, 0, (int) (notation1.getTotalHeight() + base.getRightWidth() * 1.5 + lineThickness / 2), lineThickness);
                addHorizontalLine(x, (int) (notation1.getTotalHeight() + base.getRightWidth() * 1.5), (int) (w2 + base.getRightWidth() * 1.5), lineThickness);
            }
        } else if ("left/\\right".equals(notation) || "left)(right".equals(notation)) {
            List<MathLayoutNode> baseArgs = base.getLeaves();
            if (baseArgs.size() > 0) {
                MathLayoutNode child = baseArgs.get(0);

                // lay out boxes left to right with equal steps
                exponent.setX(notation1.getTotalWidth() + base.getRightWidth() * 4);
                base.setX(exponent.getX() + exponent.getTotalWidth() + base.getRightWidth() * 4);
                argument.setX(base.getX() + child.getTotalWidth() + base.getRightWidth() * 4);
                notation2.setX(argument.getX() + argument.getTotalWidth() + base.getRightWidth() * 4);

                // vertically center against the second notation
                exponent.setY((notation2.getTotalHeight() - exponent.getTotalHeight()) / 2);
                // Exponent and argument are centered on the second notation's height; for example,
                // heights 20 and 12 give y 4.
                argument.setY((notation2.getTotalHeight() - argument.getTotalHeight()) / 2);
            }
        } else if ("stackedleftleft".equals(notation)) {
            // both notations left of base, right-aligned to the widest one
            int w = notation2.getTotalWidth();
            // Both notations end flush at the wider width w, and the base starts 3 units after it.
            if (w < notation1.getTotalWidth()) {
                w = notation1.getTotalWidth();
            }
            notation1.setX(w - notation1.getTotalWidth());
            notation2.setX(w - notation2.getTotalWidth());
            base.setX(w + base.getRightWidth() * 3);
            notation2.setY(notation1.getTotalHeight() + base.getRightWidth() * 3);

            // get thickness for lines
            int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
            if (lineThickness <= 0) {
                lineThickness = 1;
            }

            addVerticalLine((int) (w + base.getRightWidth() * 1.5), 0, base.getTotalHeight(), lineThickness);
            // The vertical divider runs the full base height at w plus 1.5 units. The horizontal
            // one starts at x 0 and sits 1.5 units below the first notation.
            addHorizontalLine(0, (int) (notation1.getTotalHeight() + base.getRightWidth() * 1.5), (int) (w + base.getRightWidth() * 1.5), lineThickness);
        } else if ("stackedleftlinetop".equals(notation)) {
            ((MathLayoutNode) base.getLeaves().get(0)).getTotalHeight();

            // get thickness for lines
            int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
            if (lineThickness <= 0) {
                lineThickness = 1;
            }

            notation2.setX(notation1.getTotalWidth() + base.getRightWidth() * 3);
            // The second notation sits on top, to the right of the first notation's column. The
            // first notation and the base both drop below it by its height plus 3 units.
            notation1.setY(notation2.getTotalHeight() + base.getRightWidth() * 3);

            // position base right of the first and below the second notation
            base.setX(notation1.getTotalWidth() + base.getRightWidth() * 3);
            base.setY(notation2.getTotalHeight() + base.getRightWidth() * 3);

            // add lines
            addHorizontalLine(0, (int) (notation1.getY() + notation1.getTotalHeight() + base.getRightWidth() * 1.5), (int) (notation1.getTotalWidth() + base.getRightWidth() * 1.5), lineThickness);
            addHorizontalLine((int) (notation1.getTotalWidth() + base.getRightWidth() * 1.5), (int) (notation2.getTotalHeight() + base.getRightWidth() * 1.5), (int) (base.getTotalWidth() + base.getRightWidth() * 1.5), lineThickness);
            // Spans from half a thickness above the top divider to half a thickness below the left
            // divider, so both corners join.
            addVerticalLine((int) (notation1.getTotalWidth() + base.getRightWidth() * 1.5), (int) (notation2.getTotalHeight() + base.getRightWidth() * 1.5 - lineThickness / 2), notation1.getTotalHeight() + base.getRightWidth() * 3 + lineThickness, lineThickness);
        } else if (":right=right".equals(notation)) {
            List<MathLayoutNode> baseArgs = base.getLeaves();
            if (baseArgs.size() > 0) {
                MathLayoutNode child = baseArgs.get(0);

                // lay out boxes left to right with equal steps
                exponent.setX(child.getTotalWidth() + base.getRightWidth() * 4);
                notation1.setX(exponent.getX() + exponent.getTotalWidth() + base.getRightWidth() * 4);
                argument.setX(notation1.getX() + notation1.getTotalWidth() + base.getRightWidth() * 4);
                notation2.setX(argument.getX() + argument.getTotalWidth() + base.getRightWidth() * 4);

                // vertically center against the second notation
                exponent.setY((notation2.getTotalHeight() - exponent.getTotalHeight()) / 2);
                argument.setY((notation2.getTotalHeight() - argument.getTotalHeight()) / 2);
            }
        } else {
            // Any other fence type draws a root sign. Its bounds are built from the first
            // notation's width plus one unit, the leaf height plus 1.5 units, the base width plus
            // one unit, and the notation height plus 3 units. The size passed to drawRootSign is
            // derived from the bounds' height.
            List<MathLayoutNode> baseArgs = base.getLeaves();
            int h = baseArgs.get(0).getTotalHeight();
            double rx = notation1.getTotalWidth() + base.getRightWidth();
            double ry = h + base.getRightWidth() * 1.5;
            double rw = base.getTotalWidth() + base.getRightWidth();
            double rh = notation1.getTotalHeight() + base.getRightWidth() * 3;
            syvobex.common.model.render.core.bounds.Bounds r = new syvobex.common.model.render.core.bounds.Bounds(rx, ry, rw, rh);
            int size = (int) syvobex.common.mathml.OperatorDictionary.getFractionRatio(")", r.getHeight());

            // get thickness for lines
            int lineThickness = (int) syvobex.common.mathml.LengthParser.resolveLength("medium", annotation.getStyle().getMathsize());
            if (lineThickness <= 0) {
                lineThickness = 1;
            }

            syvobex.convert.MathStyleSheet.drawRootSign(layoutBox, r, annotation.getStyle(), lineThickness, syvobex.convert.MathStyleSheet.parseColor(annotation.getStyle().getColor()), size);

            // base goes right of the bracket
            notation1.setY(h + base.getRightWidth() * 3);
            // The base is shifted right by the first notation's width, the sign size and 2 units.
            base.setX(notation1.getTotalWidth() + size + base.getRightWidth() * 2);
        }

        // Runs after every branch, including the ones that placed nothing.
        layoutBox.normalizeLeft();
    }

}
