package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;
import syvobex.common.mathml.layout.UnderScript;

/**
 * A base with a script below it (munder). The first child is the base, the second the under
 * script.
 */
public final class DisplayElement extends LayoutNode implements UnderScript {
    private String accentunder;
    private String align;
    private String underspace;
    private LayoutNode base;
    private LayoutNode under;

    public DisplayElement(final Node parent) {
        super(parent);
    }

    public final void setAccentunder(final String accentunder) {
        this.accentunder = accentunder;
    }

    public final String getAccentunder() {
        return accentunder;
    }

    public final void setAlign(final String align) {
        this.align = align;
    }

    public final String getAlign() {
        return align;
    }

    public final void setUnderspace(final String underspace) {
        this.underspace = underspace;
    }

    /**
     * The space between the base and the under script.
     */
    public final String getShift() {
        return underspace;
    }

    @Override
    public final void resolveChildren() {
        // This expects at least two children that are LayoutNode. Fewer throws
        // IndexOutOfBoundsException, another type throws ClassCastException, and children after
        // the second are ignored.
        this.base = (LayoutNode) getChildren().get(0);
        this.under = (LayoutNode) getChildren().get(1);
    }

    public final LayoutNode getBase() {
        // Both children are resolved on the first call to either getter.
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

    /**
     * An accent stays at the size of the base and close to it. An explicit accentunder wins;
     * otherwise the under script decides, as it does for mover.
     */
    public final boolean isNoShift() {
        if (accentunder != null) {
            // Once accentunder is present, any value other than "true" in any case counts as not
            // an accent. It does not fall back to the under script.
            return NumberCheck.parseBoolean(accentunder, false);
        }
        return getUnder().isFence();
    }

    /**
     * True when the base is an operator with movable limits, so that outside display style the
     * under script is placed as a subscript.
     */
    public final boolean isInline() {
        return getBase() instanceof Operator2 && ((Operator2) getBase()).hasMovableLimits();
    }

    @Override
    public final void layout(final MathMLStyle mathMLStyle) {
        // The children are resolved again on every layout, so a change to the children since the
        // last call is seen before isNoShift reads the under script.
        resolveChildren();
        // The under script is one level smaller unless it is an accent.
        if (!isNoShift()) {
            // The script level is shifted before super.layout runs.
            under.shiftScriptLevel(1);
        }
        super.layout(mathMLStyle);
    }
}
