package syvobex.common.model.layout;

/**
 * The mphantom node as the Word converter dispatch names it.
 */
public interface Mphantom {
}
