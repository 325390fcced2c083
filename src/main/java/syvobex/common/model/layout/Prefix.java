package syvobex.common.model.layout;

/**
 * The mn node as the Word converter dispatch names it.
 */
public interface Prefix {
}
