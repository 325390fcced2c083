/*
 * Lays out an enclosure node. The content items are measured and moved inward by a padding, and
 * line, outline and ellipse shapes for each notation are added to the layout box's extras.
 * finalizeLayout does this and stores the outer size. The computeWidth and computeHeight overrides
 * read that size afterwards, so it counts only once finalizeLayout has run.
 */
package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Marker;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.common.model.render.core.bounds.Bounds;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.nodes.Color2;
import syvobex.convert.MathStyleSheet;
import syvobex.layout2.MathLayoutNode;
import syvobex.shape.LineShape;
import syvobex.shape.ShapeOutline;
import syvobex.shape.ShapeStyle;

/**
 * Box of menclose: the content lines with the notations (box, roundedbox, circle, sides, strikes,
 * radical, longdiv, actuarial, madruwb) drawn around or across them, in the node's line thickness and color.
 */
public class MarkerBox extends TableBox {
    private static final String RADICAL = "\u221A";
    /**
     * Outer size from the last finalizeLayout call. Until that call has run, both fields stay 0
     * and the size overrides leave the box unchanged.
     */
    private int outerWidth = 0;
    private int outerHeight = 0;

    public MarkerBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    private String getNotation() {
        String notation = getNode() instanceof Marker ? ((Marker) getNode()).getName() : null;
        // The notation list is padded with spaces so that has matches whole words only: searching
        // " roundedbox " for " box " fails. A node that is not a Marker, or that has no name, gets
        // the box notation.
        return notation != null ? " " + notation.trim() + " " : " box ";
    }

    private boolean has(String notation, String name) {
        return notation.indexOf(" " + name + " ") >= 0;
    }

    private LineShape line(int x1, int y1, int x2, int y2, int thickness, Color2 color, boolean diagonal) {
        LineShape line = new LineShape();
        line.setThickness(thickness);
        line.setColor(color);
        line.setAntiAliased(diagonal);
        line.setX1(x1);
        line.setY1(y1);
        line.setX2(x2);
        line.setY2(y2);
        getLayoutBox().getExtras().add(line);
        return line;
    }

    @Override
    public void finalizeLayout() {
        MathLayout layoutBox = getLayoutBox();
        // Extras are cleared first so that shapes from an earlier finalizeLayout call are not
        // kept.
        layoutBox.getExtras().clear();
        super.finalizeLayout();

        double size = getNode().getStyle().getMathsize();
        String thicknessSpec = getNode() instanceof Marker ? ((Marker) getNode()).getValue() : null;
        // The thickness is the Marker's value resolved against the math size, or 1 when there is
        // no value; a result at or below 0 is raised to 1.
        int t = thicknessSpec != null ? (int) LengthParser.resolveLength(thicknessSpec, size) : 1;
        if (t <= 0) {
            t = 1;
        }
        String notation = getNotation();
        // Example: size 20 and t 1 give pad 1 + 3 = 4, and a circle adds 4 more, for a pad of 8.
        int pad = t + (int) (size * 0.15);
        if (has(notation, "circle")) {
            pad += (int) (size * 0.2);
        }

        // extent of the content before it is moved inside the notation
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < layoutBox.getItems().size(); i++) {
            MathLayoutNode item = (MathLayoutNode) layoutBox.getItems().get(i);
            contentWidth = Math.max(contentWidth, item.getX() + item.getTotalWidth());
            contentHeight = Math.max(contentHeight, item.getY() + item.getTotalHeight());
        }
        int h = contentHeight + 2 * pad;
        // a radical sign or a long division bracket takes room left of the content
        int sign = 0;
        if (has(notation, "radical")) {
            // Radical is checked before longdiv, so with both notations the sign width comes from
            // the radical. A negative width from the dictionary falls back to a third of h.
            sign = (int) OperatorDictionary.getFractionRatio(RADICAL, h);
        } else if (has(notation, "longdiv")) {
            sign = (int) OperatorDictionary.getFractionRatio(")", h);
        }
        if (sign < 0) {
            sign = h / 3;
        }
        layoutBox.shiftVertical(pad + sign);
        layoutBox.shiftHorizontal(pad);
        // Example: content 40 wide and 30 high, with pad 4 and no sign, gives an outer box with w
        // 48 and h 38.
        int w = contentWidth + 2 * pad + sign;
        outerWidth = w;
        outerHeight = h;

        Color2 color = MathStyleSheet.parseColor(getNode().getStyle().getColor());
        // Straight strokes are centred half a thickness inside the edge, and w - 1 and h - 1 are
        // the last pixel, so each stroke stays within the w by h area; with t 3, a left line runs
        // at x 1.
        int half = t / 2;
        if (has(notation, "box") || has(notation, "roundedbox")) {
            ShapeOutline frame = new ShapeOutline();
            frame.setStrokePaint(color);
            frame.setLineWidth(t);
            frame.setX(0);
            frame.setY(0);
            frame.setWidth(w);
            frame.setHeight(h);
            if (has(notation, "roundedbox")) {
                // The corner radius is 30% of the math size but at least 2: size 20 gives 6, and
                // size 5 gives 2.
                frame.setCornerRadius(Math.max(2, (int) (size * 0.3)));
            }
            layoutBox.getExtras().add(frame);
        }
        if (has(notation, "circle")) {
            ShapeStyle ellipse = new ShapeStyle();
            ellipse.setStrokePaint(color);
            ellipse.setLineWidth(t);
            ellipse.setRadiusX(w / 2 - half);
            ellipse.setRadiusY(h / 2 - half);
            ellipse.setX(w / 2);
            ellipse.setY(h / 2);
            layoutBox.getExtras().add(ellipse);
        }
        if (has(notation, "radical")) {
            // The radical sign is stretched into the sign column at the left, and its bar runs
            // along the top from the sign's right edge to the far side.
            MathStyleSheet.drawStretchedChar(layoutBox, RADICAL, new Bounds(0, 0, sign, h), getNode().getStyle(), getDirection());
            line(sign, half, w - 1, half, t, color, false);
        }
        if (has(notation, "longdiv")) {
            MathStyleSheet.drawRootSign(layoutBox, new Bounds(0, 0, w - sign, h), getNode().getStyle(), t, color, sign);
        }
        if (has(notation, "left")) {
            line(half, 0, half, h - 1, t, color, false);
        }
        // Actuarial adds a right line and a top line, and madruwb adds a right line and a bottom
        // line; only the diagonal strikes are anti-aliased.
        if (has(notation, "right") || has(notation, "actuarial") || has(notation, "madruwb")) {
            line(w - 1 - half, 0, w - 1 - half, h - 1, t, color, false);
        }
        if (has(notation, "top") || has(notation, "actuarial")) {
            line(0, half, w - 1, half, t, color, false);
        }
        if (has(notation, "bottom") || has(notation, "madruwb")) {
            line(0, h - 1 - half, w - 1, h - 1 - half, t, color, false);
        }
        if (has(notation, "updiagonalstrike")) {
            line(0, h - 1, w - 1, 0, t, color, true);
        }
        if (has(notation, "downdiagonalstrike")) {
            line(0, 0, w - 1, h - 1, t, color, true);
        }
        if (has(notation, "verticalstrike")) {
            line(w / 2, 0, w / 2, h - 1, t, color, false);
        }
        if (has(notation, "horizontalstrike")) {
            line(0, h / 2, w - 1, h / 2, t, color, false);
        }
    }

    /**
     * The notation reaches past the content by the padding on every side.
     */
    @Override
    public void computeWidth() {
        super.computeWidth();
        if (getLayoutBox().getDepth() < outerWidth) {
            getLayoutBox().setDepth(outerWidth);
        }
    }

    @Override
    public void computeHeight() {
        super.computeHeight();
        if (getLayoutBox().getWidth() < outerHeight) {
            getLayoutBox().setWidth(outerHeight);
        }
    }
}
