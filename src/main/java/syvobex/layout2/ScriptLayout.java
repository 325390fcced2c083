package syvobex.layout2;

import syvobex.common.MathMLSettings;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Separator;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a base (item 0) with script columns after it and, behind a prescripts separator, before
 * it. Each column holds a subscript below and a superscript above the base's baseline.
 */
public class ScriptLayout extends MathLayoutNode {

    /**
     * Script positions used where the node gives none (limits placed as scripts).
     */
    private static final MathMLSettings DEFAULTS = new MathMLSettings();

    public ScriptLayout(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * Baseline of a box measured from its top. A box without one (a fraction, a stretched fence)
     * is aligned in a row by its axis (its ascent), which sits about 0.3em above the baseline of
     * the letters beside it; a box with neither sits on its bottom edge.
     */
    private static int baselineOf(MathLayoutNode n) {
        // A set descent is taken as the baseline directly.
        if (n.getDescent() != BoxFactory.UNSET) {
            return n.getDescent();
        }
        if (n.getLayoutBox().getSpaceBefore() != BoxFactory.UNSET) {
            // For example, ascent 12 at mathsize 20 gives a baseline of 12 + 6 = 18.
            return n.getAscent() + (int) Math.round(n.getNode().getStyle().getMathsize() * 0.3);
        }
        return n.getTotalHeight();
    }

    private static int shiftOf(String shift, MathLayoutNode base) {
        // A null or empty shift sets no minimum, so the position alone decides.
        if (shift == null || shift.length() == 0) {
            return 0;
        }
        return (int) LengthParser.computeLength(shift, base.getNode().getStyle().getMathsize());
    }

    /**
     * The script position (a percentage from the settings) of the base height, taken as at least
     * the font size of the base; a null position takes the MathMLSettings default.
     */
    private static int positionOf(String position, String fallback, MathLayoutNode base) {
        // For example, a base 8 high at mathsize 20 is measured as 20, so scripts on a small base
        // sit as far out as on a full-height one.
        double height = Math.max(base.getTotalHeight(), base.getNode().getStyle().getMathsize());
        return (int) Math.round(LengthParser.computeLength(position != null ? position : fallback, height));
    }

    /**
     * Places sub and sup in one column starting at x, against the baseline of the base. Each
     * baseline moves by its position or, when larger, by its shift attribute; a subscript whose
     * box would overlap the superscript's moves down below it.
     *
     * @return the width of the column
     */
    private static int placeColumn(MathLayoutNode base, MathLayoutNode sub, MathLayoutNode sup, int x,
            String subShift, String supShift, String subPosition, String supPosition) {
        // Baseline of the base in the coordinates shared by base and scripts.
        int baseline = base.getY() + baselineOf(base);
        int width = 0;
        if (sup != null) {
            sup.setX(x);
            int rise = Math.max(positionOf(supPosition, DEFAULTS.getSuperscriptPostion(), base), shiftOf(supShift, base));
            // The script's own baseline lands rise above the base's. For example, base baseline
            // 18, rise 7 and sup baseline 10 give y 1.
            sup.setY(baseline - rise - baselineOf(sup));
            width = sup.getTotalWidth();
        }
        if (sub != null) {
            sub.setX(x);
            int drop = Math.max(positionOf(subPosition, DEFAULTS.getSubscriptPostion(), base), shiftOf(subShift, base));
            sub.setY(baseline + drop - baselineOf(sub));
            if (sup != null) {
                // Overlap is the bottom of sup minus the top of sub. For example, sup at y 0 and
                // 15 high with sub at y 12 moves sub down 3 to y 15.
                int overlap = sup.getY() + sup.getTotalHeight() - sub.getY();
                if (overlap > 0) {
                    sub.setY(sub.getY() + overlap);
                }
            }
            if (sub.getTotalWidth() > width) {
                width = sub.getTotalWidth();
            }
        }
        // The column is as wide as its wider script, and 0 when both are null.
        return width;
    }

    private static void normalize(MathLayoutNode base) {
        if (base.getParent() != null) {
            // A base without a parent is left exactly as placed.
            base.getParent().getLayoutBox().normalizeLeft();
        }
    }

    /**
     * Places script beside base as its subscript.
     */
    public static void attachSubscript(MathLayoutNode base, MathLayoutNode script, String subShift) {
        // Null positions take the MathMLSettings default drop unless subShift is larger.
        placeColumn(base, script, null, base.getX() + base.getTotalWidth() + 1, subShift, null, null, null);
        normalize(base);
    }

    /**
     * Places script beside base as its superscript.
     */
    public static void placeScripts(MathLayoutNode base, MathLayoutNode script, String supShift, String subShift) {
        // Null positions take the MathMLSettings default rise unless supShift is larger.
        placeColumn(base, null, script, base.getX() + base.getTotalWidth() + 1, subShift, supShift, null, null);
        normalize(base);
    }

    /**
     * Lays out base with the given post and pre script columns; each column is {sub, sup}, either
     * may be null.
     */
    protected final void layoutScripts(MathLayoutNode base, List<MathLayoutNode[]> post, List<MathLayoutNode[]> pre,
            String subShift, String supShift) {
        MathLayout layoutBox = getLayoutBox();
        // Every item starts at y 0, so positions from an earlier pass do not carry over.
        for (int i = 0; i < layoutBox.getItems().size(); i++) {
            ((MathLayoutNode) layoutBox.getItems().get(i)).setY(0);
        }
        base.setY(0);
        int x = 0;
        // Pre columns are placed first from x 0, each followed by 1 unit, so the base lands to
        // their right.
        for (int i = 0; i < pre.size(); i++) {
            MathLayoutNode[] col = pre.get(i);
            x += placeColumn(base, col[0], col[1], x, subShift, supShift, getSubscriptPosition(), getSuperscriptPosition()) + 1;
        }
        // The base's x is known only after all pre columns are measured.
        base.setX(x);
        x += base.getTotalWidth() + 1;
        for (int i = 0; i < post.size(); i++) {
            MathLayoutNode[] col = post.get(i);
            x += placeColumn(base, col[0], col[1], x, subShift, supShift, getSubscriptPosition(), getSuperscriptPosition()) + 1;
        }
        // Scripts can get negative coordinates, so both axes are renormalised only after
        // everything is placed.
        layoutBox.normalizeLeft();
        layoutBox.normalizeTop();
    }

    /**
     * Lays out item 0 with one column {sub, sup} after it, either of which may be null; does
     * nothing without a base.
     */
    protected final void layoutColumn(MathLayoutNode sub, MathLayoutNode sup, String subShift, String supShift) {
        MathLayoutNode base = getItem(0);
        if (base == null) {
            return;
        }
        List<MathLayoutNode[]> post = new ArrayList<MathLayoutNode[]>();
        post.add(new MathLayoutNode[] { sub, sup });
        layoutScripts(base, post, new ArrayList<MathLayoutNode[]>(), subShift, supShift);
    }

    /**
     * Item 0 is the base; the items after it are sub/sup pairs, and a separator starts the pairs
     * placed before the base.
     */
    @Override
    public void finalizeLayout() {
        MathLayout layoutBox = getLayoutBox();
        if (layoutBox.getItems().size() == 0) {
            return;
        }
        MathLayoutNode base = (MathLayoutNode) layoutBox.getItems().get(0);
        List<MathLayoutNode[]> post = new ArrayList<MathLayoutNode[]>();
        List<MathLayoutNode[]> pre = new ArrayList<MathLayoutNode[]>();
        List<MathLayoutNode[]> target = post;
        MathLayoutNode[] col = null;
        for (int i = 1; i < layoutBox.getItems().size(); i++) {
            MathLayoutNode item = (MathLayoutNode) layoutBox.getItems().get(i);
            // A separator closes any half-filled column, and the pairs after it go before the
            // base. The separator box is parked at 0,0.
            if (item.getNode() instanceof Separator) {
                target = pre;
                col = null;
                item.setX(0);
                item.setY(0);
                continue;
            }
            // Items pair in order, sub first and sup second. An odd count leaves the last column's
            // sup null.
            if (col == null) {
                col = new MathLayoutNode[2];
                col[0] = item;
                target.add(col);
            } else {
                col[1] = item;
                col = null;
            }
        }
        layoutScripts(base, post, pre, getSubscriptShift(), getSuperscriptShift());
    }

    /**
     * Subscript shift attribute of the node, or null for the default drop.
     */
    protected String getSubscriptShift() {
        if (getNode() instanceof syvobex.common.layout.Scripts) {
            return ((syvobex.common.layout.Scripts) getNode()).getSubscriptShift();
        }
        return null;
    }

    /**
     * Superscript shift attribute of the node, or null for the default rise.
     */
    protected String getSuperscriptShift() {
        if (getNode() instanceof syvobex.common.layout.Scripts) {
            return ((syvobex.common.layout.Scripts) getNode()).getSuperscriptShift();
        }
        return null;
    }

    /**
     * Subscript position from the settings, as the parser stored it on the node.
     */
    protected String getSubscriptPosition() {
        if (getNode() instanceof syvobex.common.layout.Scripts) {
            return ((syvobex.common.layout.Scripts) getNode()).getSubscriptPosition();
        }
        return null;
    }

    /**
     * Superscript position from the settings, as the parser stored it on the node.
     */
    protected String getSuperscriptPosition() {
        if (getNode() instanceof syvobex.common.layout.Scripts) {
            return ((syvobex.common.layout.Scripts) getNode()).getSuperscriptPosition();
        }
        return null;
    }

    protected final MathLayoutNode getItem(int index) {
        MathLayout layoutBox = getLayoutBox();
        // An index past the end gives null instead of throwing.
        return index < layoutBox.getItems().size() ? (MathLayoutNode) layoutBox.getItems().get(index) : null;
    }

    @Override
    public void centerVertically() {
        MathLayoutNode base = getItem(0);
        if (base != null && base.getAscent() != BoxFactory.UNSET) {
            // The axis follows the base, so the scripts do not change where the box sits on the
            // math axis.
            getLayoutBox().setSpaceBefore(base.getY() + base.getAscent());
        } else {
            super.centerVertically();
        }
    }

    @Override
    public void resetAnchors() {
        MathLayoutNode base = getItem(0);
        if (base != null && base.getDescent() != BoxFactory.UNSET) {
            // Without a base descent the baseline is left untouched.
            getLayoutBox().setBaseline(base.getY() + base.getDescent());
        }
    }

    @Override
    public boolean isLineBreakable() {
        MathLayoutNode base = getItem(0);
        // Line breaking is decided by the base alone.
        return base != null && base.isLineBreakable();
    }

    @Override
    public boolean isHorizontallyStretchy() {
        MathLayoutNode base = getItem(0);
        // Horizontal stretching is decided by the base alone.
        return base != null && base.isHorizontallyStretchy();
    }

    @Override
    public void stretchVertical(int height) {
        MathLayoutNode base = getItem(0);
        if (base != null) {
            // Only the base stretches. The layout is marked stale so the scripts get repositioned
            // against the new size.
            base.stretchVertical(height);
            setNeedsLayout(true);
        }
    }
}
