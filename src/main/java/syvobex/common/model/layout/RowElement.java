package syvobex.common.model.layout;

/**
 * The msrow node as the stack row box reads it.
 */
public interface RowElement {
    int getSpanOffset();
    int getWidthValue();
}
