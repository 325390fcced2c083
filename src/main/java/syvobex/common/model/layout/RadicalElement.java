package syvobex.common.model.layout;

/**
 * The msqrt node as its box reads it.
 */
public interface RadicalElement {
    String getScaleSpec();
    String getStrokeSpec();
    boolean isFlagged();
}
