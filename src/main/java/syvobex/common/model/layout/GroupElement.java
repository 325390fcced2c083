package syvobex.common.model.layout;

/**
 * The msgroup (and mstack) node as the stack box reads it.
 */
public interface GroupElement {
    int getPosition();
    int getShift();
    boolean hasFirstRowGap();
}
