package syvobex.common.mathml.layout;

import syvobex.common.MathMLStyle;

/**
 * The munderover node as its box reads it.
 */
public interface UnderOverToken {
    /**
     * Alignment and spacing come as strings; accents and movable limits as flags.
     */
    String getAlign();
    String getOverSpacing();
    String getUnderSpacing();
    boolean hasMovableLimits();
    boolean isOverAccent();
    boolean isUnderAccent();
    MathMLStyle getStyle();
}
