package syvobex.common.model.layout;

/**
 * The mover node as the box dispatch names it.
 */
public interface MoverElement {
}
