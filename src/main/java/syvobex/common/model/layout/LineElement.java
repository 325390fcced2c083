package syvobex.common.model.layout;

import syvobex.common.MathMLStyle;

/**
 * The msline node as its box reads it.
 */
public interface LineElement {
    String getPosition();
    int getLength();
    String getLineThickness();
    MathMLStyle getStyle();
}
