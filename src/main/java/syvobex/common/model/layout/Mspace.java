package syvobex.common.model.layout;

/**
 * The mspace node as the Word converter dispatch names it.
 */
public interface Mspace {
}
