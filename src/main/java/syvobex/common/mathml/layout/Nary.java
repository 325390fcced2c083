package syvobex.common.mathml.layout;

import syvobex.common.layout.Node;
import syvobex.common.layout.Underover;

/**
 * An n-ary operator (sum, integral...) with its limits and the body that follows it, built from a
 * scripted operator with movable limits and its next sibling.
 */
public final class Nary extends Underover {

    /**
     * Adds no state; the parent goes unchanged to Underover.
     */
    public Nary(final Node parent) {
        super(parent);
    }
}
