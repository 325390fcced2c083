package syvobex.common.layout.node;

/**
 * The text leaf as the operator box reads it.
 */
public interface TextNode {
    /**
     * This is the leaf's text, read as a string by the operator box.
     */
    String getLabel2();
}
