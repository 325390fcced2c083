package syvobex.common.layout;

/**
 * A table row that carries a label; a table holding one is laid out with a label column.
 */
public interface OperatorMarker {
}
