package syvobex.common.model.layout;

/**
 * The mtr node as the box dispatch names it.
 */
public interface GridElement {
}
