package syvobex.common.model.layout;

/**
 * The msgroup node as the box dispatch names it.
 */
public interface BlockElement {
}
