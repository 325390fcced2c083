package syvobex.common.model.layout;

import syvobex.common.MathMLStyle;

/**
 * The mfrac node as its box reads it.
 */
public interface FractionElement {
    String getThickness();
    String getFrameType();
    String getNumAlign();
    String getDenomAlign();
    boolean isBevelled();
    MathMLStyle getStyle();
}
