package syvobex.common.model.layout;

/**
 * The msline node as the box dispatch names it.
 */
public interface ColumnElement {
}
