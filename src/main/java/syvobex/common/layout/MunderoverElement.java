package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;
import syvobex.common.mathml.layout.UnderOverScript;
import syvobex.common.mathml.layout.UnderOverToken;
import syvobex.common.model.elements.Misc;
import syvobex.common.model.layout.Nary2;
import syvobex.common.model.layout.UnderOverElement;

/**
 * A base with scripts below and above it (munderover). The children are base, under script and
 * over script, in that order.
 */
public final class MunderoverElement extends LayoutNode implements UnderOverScript, UnderOverToken, Misc,
        Nary2, UnderOverElement {
    /**
     * The accent attributes are raw strings. Null means not given, and then the script itself
     * decides (see isOverAccent).
     */
    private String accent;
    private String accentunder;
    private String align;
    private String overspace;
    private String underspace;
    /**
     * These are filled by resolveChildren and stay null until it or one of the getters first runs.
     */
    private LayoutNode base;
    private LayoutNode under;
    private LayoutNode over;

    public MunderoverElement(final Node parent) {
        super(parent);
    }

    public final void setAccent(final String accent) {
        this.accent = accent;
    }

    public final void setAccentunder(final String accentunder) {
        this.accentunder = accentunder;
    }

    public final void setAlign(final String align) {
        this.align = align;
    }

    public final String getAlign() {
        return align;
    }

    public final void setOverspace(final String overspace) {
        this.overspace = overspace;
    }

    public final String getOverSpacing() {
        return overspace;
    }

    public final void setUnderspace(final String underspace) {
        this.underspace = underspace;
    }

    public final String getUnderSpacing() {
        return underspace;
    }

    @Override
    public final void resolveChildren() {
        // This needs at least three children, all LayoutNodes, in the order base, under, over.
        // Fewer throws IndexOutOfBoundsException, and extra children are ignored.
        this.base = (LayoutNode) getChildren().get(0);
        this.under = (LayoutNode) getChildren().get(1);
        this.over = (LayoutNode) getChildren().get(2);
    }

    public final LayoutNode getBase() {
        // The children are resolved on first use, so the getters work before layout has run.
        if (base == null) {
            resolveChildren();
        }
        return base;
    }

    public final LayoutNode getUnder() {
        if (under == null) {
            resolveChildren();
        }
        return under;
    }

    public final LayoutNode getOver() {
        if (over == null) {
            resolveChildren();
        }
        return over;
    }

    /**
     * An explicit accent wins; otherwise the over script decides, as it does for mover.
     */
    public final boolean isOverAccent() {
        // A given accent string decides alone, with false as the parse fallback. The over script
        // is then not consulted.
        if (accent != null) {
            return NumberCheck.parseBoolean(accent, false);
        }
        return getOver().isFence();
    }

    public final boolean isUnderAccent() {
        // This is the same rule as isOverAccent, using accentunder and the under script.
        if (accentunder != null) {
            return NumberCheck.parseBoolean(accentunder, false);
        }
        return getUnder().isFence();
    }

    /**
     * True when the base is an operator with movable limits, whose limits go to the script
     * positions outside display style.
     */
    public final boolean hasMovableLimits() {
        // A base that is not an Operator2 never has movable limits.
        return getBase() instanceof Operator2 && ((Operator2) getBase()).hasMovableLimits();
    }

    @Override
    public final void layout(final MathMLStyle mathMLStyle) {
        // The children are resolved again here rather than read from the cache, so layout sees the
        // current children.
        resolveChildren();
        // Scripts that are not accents are one level smaller than the base.
        if (!isUnderAccent()) {
            under.shiftScriptLevel(1);
        }
        if (!isOverAccent()) {
            over.shiftScriptLevel(1);
        }
        // The scripts are shifted before super.layout runs, so it works with the smaller levels
        // already in place.
        super.layout(mathMLStyle);
    }
}
