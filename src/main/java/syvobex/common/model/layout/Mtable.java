package syvobex.common.model.layout;

/**
 * The mtable node as the Word converter dispatch names it.
 */
public interface Mtable {
}
