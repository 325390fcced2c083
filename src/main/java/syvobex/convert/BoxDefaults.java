/*
 * Measures boxes for layout and paints a laid-out tree of boxes onto an ARGB image with Java2D.
 * measureElement sizes font text by drawing it white on a black scratch image and scanning for
 * ink; drawItems later relies on the offsetY, inkTop, inkLeft, width and height it sets. render
 * starts at the root given to the constructor. drawNode accumulates each node's position into a
 * running origin and draws the node's own boxes, then its layout box extras and items. drawItems
 * paints each box according to its runtime type. A root scale other than 1 is applied last by
 * redrawing the finished image at the scaled size.
 */
package syvobex.convert;

import syvobex.common.MathMLStyle;
import syvobex.common.nodes.Color2;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.model.mathml.node.path.NumericParams;
import syvobex.layout.node.LeafNode;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout.node.RootNode;
import syvobex.shape.ElementBox;
import syvobex.shape.LabelNode;
import syvobex.shape.LineShape;
import syvobex.shape.PathShape;
import syvobex.shape.ShapeOutline;
import syvobex.shape.ShapeStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This class takes care of rendering a MathLayoutNode into Image.
 */
public final class BoxDefaults {

    /**
     * Tree painted by render; its total width, total height and scale set the output image size.
     */
    private RootNode root;

    /**
     * Only keeps the root; nothing is drawn until render is called.
     */
    public BoxDefaults(RootNode root) {
        this.root = root;
    }

    /**
     * Fills in a missing side of a glyph-image box from the glyph's aspect ratio, or both sides
     * from the glyph's own size when neither is set. A box with both sides set, or with no glyph
     * for its label, is left unchanged.
     */
    public static void sizeFromImage(LabelNode tb) {
        BufferedImage glyph = MathFontLoader.getGlyph(tb.getLabel());
        if (glyph != null) {
            if (tb.getWidth() > 0 && tb.getHeight() == 0) {
                // Adding 0d forces floating-point division. For example, width 20 with a 40x60
                // glyph gives (int)(60 * 0.5) = 30.
                tb.setHeight((int) (glyph.getHeight() * ((tb.getWidth() + 0d) / glyph.getWidth())));
            } else if (tb.getHeight() > 0 && tb.getWidth() == 0) {
                tb.setWidth((int) (glyph.getWidth() * ((tb.getHeight() + 0d) / glyph.getHeight())));
            } else if (tb.getWidth() == 0 && tb.getHeight() == 0) {
                tb.setHeight(glyph.getHeight());
                tb.setWidth(glyph.getWidth());
            }
        }
    }

    /**
     * Sets ascent, advance width and line height from font metrics, then refines them by scanning
     * rendered pixels. A null font, which means no font config, leaves the box unchanged.
     */
    public static void measureElement(ElementBox fb) {
        Font f = createFont(fb);
        if (f != null) {
            // The 1x1 image only supplies a Graphics2D with the same text hints used when drawing,
            // so the metrics come from that rendering setup.
            BufferedImage mi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) mi.getGraphics();
            enableTextHints(g);
            FontMetrics fm = g.getFontMetrics(f);
            // offsetY starts as the ascent, the distance from the box top down to the baseline
            // that drawString uses.
            fb.setOffsetY(fm.getAscent());
            fb.setWidth(fm.stringWidth(fb.getLabel()));
            fb.setHeight(fm.getHeight());
            mi.flush();
            g.dispose();

            // Reads the metric height and offsetY just set, and writes only the line width, so it
            // must run before the size fix-ups below.
            computeBaselineOffset(fb, f);
            // A zero width with a positive height, as from an empty label, becomes a square box,
            // and the reverse also applies, so the ink scan gets a usable canvas.
            if (fb.getHeight() > 0 && fb.getWidth() == 0) {
                fb.setWidth(fb.getHeight());
            }
            if (fb.getHeight() == 0 && fb.getWidth() > 0) {
                fb.setHeight(fb.getWidth());
            }

            // Both sides must be positive because BufferedImage rejects a zero size. The ink scan
            // then replaces the metric box with tight pixel bounds and moves offsetY.
            if (fb.getWidth() > 0 && fb.getHeight() > 0) measureTextBounds(fb, f);
        }
    }

    /**
     * Draws the font config's sample character in white on a black canvas twice the box height
     * tall and 3 px wider than the box. It scans rows from the top for the first pixel that is not
     * black and stores that row, shifted, as a negated line width.
     */
    private static void computeBaselineOffset(ElementBox fb, Font f) {
        Color bg = Color.white;

        // draw the label in white on black and find the first row that is not black
        int canvasHeight = fb.getHeight() << 1;
        // A new TYPE_INT_RGB image starts all black, so any non-black pixel counts as ink.
        BufferedImage mi = new BufferedImage(fb.getWidth() + 3, canvasHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = mi.createGraphics();
        enableTextHints(g);
        g.setColor(bg);
        g.setFont(f);
        // The label is drawn from the font config, not from the box itself.
        g.drawString(fb.getFontConfig().getSampleChar(), 0, fb.getOffsetY() + (int) (fb.getHeight() * 0.5d));

        // yStart stops one past the first inked row. If no row has ink, it stops at canvasHeight.
        int yStart = 0;
        boolean foundStart = false;
        do {
            for (int x = 0; x < mi.getWidth(); x++) {
                if (mi.getRGB(x, yStart) != Color.BLACK.getRGB()) {
                    foundStart = true;
                    break;
                }
            }
            yStart++;
        } while (!foundStart && yStart < canvasHeight);
        // For example, ink first appearing at row 10 leaves yStart at 11, so the line width
        // becomes -(11 - 2) = -9.
        fb.setLineWidth(-(yStart - 2));
        g.dispose();
    }

    /**
     * Applied to every Graphics2D this class creates, so measuring and painting use the same LCD
     * text antialiasing and bilinear interpolation.
     */
    private static void enableTextHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    /**
     * Paints one node and its subtree. x and y are the parent's absolute origin, and the node's
     * own x and y are added to them.
     */
    private void drawNode(Graphics2D g, MathLayoutNode mb, int x, int y) {
        x += mb.getX();
        y += mb.getY();

        x = Math.round(x);
        y = Math.round(y);

        // The node's own boxes are drawn at the node origin, before any offset is added.
        drawItems(g, mb.getChildren(), x, y);

        // Leaf nodes draw only their own boxes and do not descend into a layout box.
        if (mb instanceof LeafNode) return;

        // Extras and items of the layout box are placed relative to the origin shifted by the
        // right offset in x and the left offset in y.
        x += mb.getRightOffset();
        y += mb.getLeftOffset();

        x = Math.round(x);
        y = Math.round(y);

        // Extras are drawn before the items, so items paint over them where they overlap.
        MathLayout lb = mb.getLayoutBox();
        drawItems(g, lb.getExtras(), x, y);

        // Every item is cast to MathLayoutNode and recursed into with the shifted origin, so items
        // must be of that type.
        for (int i = 0; i < lb.getItems().size(); i++) {
            drawNode(g, (MathLayoutNode) lb.getItems().get(i), x, y);
        }
    }

    /**
     * Paints a flat list of boxes at origin (x, y), testing each box's runtime type in turn. Every
     * branch ends with continue, so the first matching type wins and boxes of other types are
     * skipped.
     */
    private void drawItems(Graphics2D g, List items, int x, int y) {
        for (int i = 0; i < items.size(); i++) {
            BoxMetrics bm = (BoxMetrics) items.get(i);
            if (bm instanceof ElementBox) {
                ElementBox fb = (ElementBox) bm;
                int sx = bm.getX() + x;
                int sy = y + bm.getY();
                // An empty label paints nothing, so it is skipped before any color or font is
                // built.
                if (fb.getLabel().length() == 0) continue;
                Color2 col = fb.getPaint();
                g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                // A box without font config yields a null font and is not drawn, although g's
                // color has already been changed.
                Font f = createFont(fb);
                if (f != null) {
                    // Mirrored text is first drawn into a transparent image the size of the box
                    // and flipped within it, then copied to the target. This keeps the flip from
                    // happening around the canvas origin.
                    if (fb.isMirrored()) {
                        // mirrored text: draw it flipped horizontally into an image first
                        BufferedImage mi = new BufferedImage(fb.getWidth(), fb.getHeight(), BufferedImage.TYPE_INT_ARGB);
                        Graphics2D ig = (Graphics2D) mi.getGraphics();
                        enableTextHints(ig);
                        ig.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                        ig.setFont(f);
                        // Scaling by -1 and then translating by -width maps x to width - x. For
                        // example, with width 10, x 0 lands at 10 and x 10 lands at 0.
                        AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
                        tx.translate(-fb.getWidth(), 0);
                        ig.setTransform(tx);
                        // The baseline is offsetY plus inkTop, the same vertical placement the
                        // unmirrored branch uses.
                        ig.drawString(fb.getLabel(), 0, fb.getOffsetY() + fb.getInkTop());
                        mi.flush();
                        ig.dispose();
                        // The horizontal ink shift is applied to where the image is placed, not
                        // inside the image.
                        g.drawImage(mi, sx - fb.getInkLeft(), sy, fb.getWidth(), fb.getHeight(), null);
                    } else {
                        g.setFont(f);
                        // inkLeft and inkTop come from measureTextBounds. They shift the drawing
                        // point so the inked pixels, not the metric box, start at the box corner.
                        g.drawString(fb.getLabel(), sx - fb.getInkLeft(), sy + fb.getOffsetY() + fb.getInkTop());
                    }
                }
                continue;
            }

            if (bm instanceof LabelNode) {
                LabelNode tb = (LabelNode) bm;
                // Glyph images are stretched to the box size that sizeFromImage set. A label with
                // no loaded glyph paints nothing.
                BufferedImage glyph = MathFontLoader.getGlyph(tb.getLabel());
                if (glyph != null) {
                    int w = tb.getWidth();
                    int h = tb.getHeight();
                    g.drawImage(glyph, bm.getX() + x, y + bm.getY(), w, h, null, null);
                }
                continue;
            }

            if (bm instanceof PathShape) {
                PathShape ps = (PathShape) bm;

                Color2 col = ps.getPaint();
                g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));

                g.setStroke(new BasicStroke(0));
                GeneralPath p = new GeneralPath();
                List commands = ps.getItems();
                for (int j = 0; j < commands.size(); j++) {
                    // For Move and Line, min and max are the point's x and y; Quad also uses step
                    // and value as the end point after the control point. Unknown command names
                    // are ignored.
                    NumericParams command = (NumericParams) commands.get(j);
                    if ("Move".equals(command.getName())) {
                        p.moveTo(x + command.getMin(), y + command.getMax());
                        continue;
                    }
                    if ("Line".equals(command.getName())) {
                        p.lineTo(x + command.getMin(), y + command.getMax());
                        continue;
                    }
                    if ("Quad".equals(command.getName())) {
                        p.quadTo(x + command.getMin(), y + command.getMax(), x + command.getStep(), y + command.getValue());
                        continue;
                    }
                }
                // Antialiasing is on only for this fill and is then set back to off for the boxes
                // that follow.
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.fill(p);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                continue;
            }

            if (bm instanceof ShapeOutline) {
                ShapeOutline bp = (ShapeOutline) bm;
                // A positive corner radius means a round rectangle, and this check
                // comes before the fill flag.
                if (bp.getCornerRadius() > 0) { //round rect
                    Color2 col = bp.getStrokePaint();
                    // With no stroke color, a round-rect box draws nothing at all.
                    if (col == null) continue;
                    int sw = bp.getLineWidth();
                    g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                    g.setStroke(new BasicStroke(sw));
                    // Offsetting by half the stroke width and shrinking by the full width keeps
                    // the centred stroke inside the box. For example, a 10x6 box with stroke 2
                    // draws an 8x4 rect starting 1 px in.
                    g.drawRoundRect(bp.getX() + x + (sw / 2), bp.getY() + y + (sw / 2),
                            bp.getWidth() - sw, bp.getHeight() - sw, bp.getCornerRadius(), bp.getCornerRadius());
                    continue;
                }
                if (bp.isFilled()) { //fill
                    Color2 col = bp.getFillPaint();
                    if (col != null) {
                        g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                        g.fillRect(bp.getX() + x, bp.getY() + y, bp.getWidth(), bp.getHeight());
                    }
                } else { //rect outline
                    Color2 col = bp.getStrokePaint();
                    if (col != null) {
                        int sw = bp.getLineWidth();
                        g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                        g.setStroke(new BasicStroke(sw));
                        g.drawRect(bp.getX() + x + (sw / 2), bp.getY() + y + (sw / 2), bp.getWidth() - sw, bp.getHeight() - sw);
                    }
                }
                continue;
            }

            if (bm instanceof ShapeStyle) {
                ShapeStyle bs = (ShapeStyle) bm;
                if (bs.isFilled()) { //fill
                    Color2 col = bs.getFillPaint();
                    if (col != null) {
                        g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                        // The box x and y are the ellipse centre. The bounding rect starts one
                        // radius left and up and spans twice each radius.
                        g.fillOval(bs.getX() + x - bs.getRadiusX(), bs.getY() + y - bs.getRadiusY(), bs.getRadiusX() * 2, bs.getRadiusY() * 2);
                    }
                } else {
                    Color2 col = bs.getStrokePaint();
                    if (col != null) {
                        int sw = bs.getLineWidth();
                        g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                        g.setStroke(new BasicStroke(sw));
                        g.drawOval(bs.getX() + x - bs.getRadiusX(), bs.getY() + y - bs.getRadiusY(), bs.getRadiusX() * 2, bs.getRadiusY() * 2);
                    }
                }
                continue;
            }

            if (bm instanceof LineShape) {
                LineShape bl = (LineShape) bm;
                Color2 col = bl.getPaint();
                if (col != null) {
                    float sw = (float) bl.getStrokeWidth();
                    g.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue()));
                    Stroke stroke;
                    // Any style other than dashed or dotted, including null, gives a solid line.
                    // Dashes are 8 on and 3 off; dots are 2 on and 2 off.
                    if ("dashed".equals(bl.getStyle())) {
                        stroke = new BasicStroke(sw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{8f, 3f}, 0f);
                    } else if ("dotted".equals(bl.getStyle())) {
                        stroke = new BasicStroke(sw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{2f, 2f}, 0f);
                    } else {
                        stroke = new BasicStroke(sw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
                    }
                    g.setStroke(stroke);
                    if (bl.isAntiAliased()) g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    // The endpoint is taken from the x2 and y2 getters, plus the origin.
                    g.drawLine(bl.getX() + x, bl.getY() + y, bl.getX2() + x, bl.getY2() + y);
                    // Antialiasing is turned on only for lines that ask for it, but it is set back
                    // to off after every drawn line.
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                }
                continue;
            }
        }
    }

    /**
     * Builds an AWT font from the font config's family and mathvariant and the box's font size,
     * with kerning and ligatures on. It returns null when there is no font config, which callers
     * treat as nothing to measure or draw.
     */
    private static Font createFont(ElementBox fb) {
        if (fb.getFontConfig() == null) return null;
        String style = fb.getFontConfig().getMathvariant(); // the variant name (normal, bold, italic, ...)
        String family = fb.getFontConfig().getFamily();
        int size = fb.getFontSize();
        int fontStyle = 0;
        // The style flags are distinct bits, so the sum equals BOLD|ITALIC. A variant that is
        // neither bold nor italic stays PLAIN (0).
        if (MathMLStyle.isBold(style) && MathMLStyle.isItalic(style)) fontStyle = Font.BOLD + Font.ITALIC;
        else if (MathMLStyle.isBold(style)) fontStyle = Font.BOLD;
        else if (MathMLStyle.isItalic(style)) fontStyle = Font.ITALIC;

        Font f = new Font(family, fontStyle, size);
        Map attributes = new Hashtable();
        attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        attributes.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
        return f.deriveFont(attributes);
    }

    /**
     * Rewrites the box to the label's tight pixel bounds. The first and last inked rows give
     * height and inkTop, the first and last inked columns give width and inkLeft, and offsetY
     * moves to the baseline used on the scratch canvas.
     */
    private static void measureTextBounds(ElementBox fb, Font f) {
        Color bg = Color.white;

        // draw the label in white on black, then scan each side for the ink bounds
        int xs = fb.getWidth() * 3;
        // The canvas is three widths wide and two heights tall, and the label is drawn one width
        // in, leaving margin for ink that falls outside the metric box.
        int ys = fb.getHeight() << 1;
        BufferedImage mi = new BufferedImage(xs, ys, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = mi.createGraphics();
        enableTextHints(g);
        // Half the height is added so the text sits lower with room above, and this shifted value
        // stays as the box's offsetY for drawing. For example, ascent 12 and height 16 give 20.
        int offY = fb.getOffsetY() + (int) (fb.getHeight() * 0.5d);
        fb.setOffsetY(offY);
        g.setColor(bg);
        g.setFont(f);
        g.drawString(fb.getLabel(), fb.getWidth(), fb.getOffsetY());

        // Like the scans below, this one checks every column except the last one.
        int y0 = 0;
        boolean foundTop = false;
        do {
            for (int x = 0; x < mi.getWidth() - 1; x++) {
                if (mi.getRGB(x, y0) != Color.BLACK.getRGB()) {
                    foundTop = true;
                    break;
                }
            }
            y0++;
        } while (!foundTop && y0 < ys);
        // y0 stops one past the first inked row, so subtracting 2 leaves one blank row above the
        // ink. For example, ink from row 5 gives 4.
        y0 -= 2;

        // yEnd stops one above the last inked row, and adding 3 puts it two rows below that row.
        // For example, last ink at row 30 gives 29 and then 32.
        int yEnd = ys - 1;
        boolean foundEnd = false;
        do {
            for (int x = 0; x < mi.getWidth() - 1; x++) {
                if (mi.getRGB(x, yEnd) != Color.BLACK.getRGB()) {
                    foundEnd = true;
                    break;
                }
            }
            yEnd--;
        } while (!foundEnd && yEnd >= 0);
        yEnd += 3;
        // A bottom edge one or two rows below the baseline snaps to baseline + 1, so text ending
        // at the baseline keeps a one-row bottom margin.
        if (yEnd > fb.getOffsetY() && yEnd < (fb.getOffsetY() + 3)) yEnd = fb.getOffsetY() + 1;

        int xStart = 0;
        boolean foundStart = false;
        do {
            for (int y = 0; y < mi.getHeight() - 1; y++) {
                if (mi.getRGB(xStart, y) != Color.BLACK.getRGB()) {
                    foundStart = true;
                    break;
                }
            }
            xStart++;
        } while (!foundStart && xStart < xs);
        // xStart is moved back onto the first inked column, but only when ink was found.
        if (foundStart) xStart--;

        int xEnd = xs - 1;
        boolean foundXEnd = false;
        do {
            for (int y = 0; y < mi.getHeight() - 1; y++) {
                if (mi.getRGB(xEnd, y) != Color.BLACK.getRGB()) {
                    foundXEnd = true;
                    break;
                }
            }
            xEnd--;
        } while (!foundXEnd && xEnd >= 0);
        // xEnd stops one left of the last inked column, and adding 2 makes it one past that
        // column, an exclusive right edge.
        xEnd += 2;

        // trailing spaces leave no ink, so widen by a quarter of the font size for each
        String s = fb.getLabel();
        // The added width uses integer division. For example, font size 18 with two trailing
        // spaces adds 4 for each, 8 in all.
        int i = s.length() - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            if (c == ' ' || c == '\u00a0') {
                xEnd += fb.getFontSize() / 4;
            } else {
                break;
            }
            i--;
        }

        int offset = yEnd - y0;
        // With no ink or an empty row range, the height falls back to 1 and inkTop to -offsetY.
        if (offset <= 0) {
            fb.setHeight(1);
            fb.setInkTop(-fb.getOffsetY());
        } else {
            fb.setHeight(offset);
            fb.setInkTop(-y0);
        }

        // inkLeft is measured from where the text was drawn, one width in. For example, width 20
        // with ink in columns 22 to 37 gives inkLeft 2 and width 38 - 22 = 16.
        fb.setInkLeft(xStart - fb.getWidth());
        fb.setWidth(xEnd - xStart);

        g.dispose();
    }

    /**
     * Paints the whole tree onto a transparent ARGB image of the root's total size, then rescales
     * the image when the root's scale is not 1.
     */
    public final BufferedImage render() {
        int ws = root.getTotalWidth();
        int hs = root.getTotalHeight();
        // BufferedImage rejects zero sizes, so an empty layout still produces a 1x1 image.
        if (ws == 0) ws = 1;
        if (hs == 0) hs = 1;
        BufferedImage mi = new BufferedImage(ws, hs, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) mi.getGraphics();
        enableTextHints(g);
        g.clipRect(0, 0, ws, hs);
        drawNode(g, root, 0, 0);
        mi.flush();
        g.dispose();

        BufferedImage mf = mi;
        // A scale of exactly 1 skips the second pass and returns the first image unchanged.
        if (root.getScale() > 1 || root.getScale() < 1) {
            // Scaled sizes are truncated and then clamped to at least 1. For example, 101x40 at
            // scale 0.5 gives 50x20.
            ws = (int) (((double) ws) * root.getScale());
            hs = (int) (((double) hs) * root.getScale());
            if (ws == 0) ws = 1;
            if (hs == 0) hs = 1;

            BufferedImage out = new BufferedImage(ws, hs, BufferedImage.TYPE_INT_ARGB);
            Graphics2D ig = out.createGraphics();
            enableTextHints(ig);
            // The first image is redrawn into the new size using the bilinear interpolation hint
            // that enableTextHints sets.
            ig.drawImage(mi, 0, 0, ws, hs, null);
            ig.dispose();
            mf = out;
        }
        return mf;
    }
}
