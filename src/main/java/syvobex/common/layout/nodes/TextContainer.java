package syvobex.common.layout.nodes;

/**
 * A node under which text is kept as Table leaves.
 */
public interface TextContainer {
}
