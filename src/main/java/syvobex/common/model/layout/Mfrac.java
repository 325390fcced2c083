package syvobex.common.model.layout;

/**
 * The mfrac node as the Word converter dispatch names it.
 */
public interface Mfrac {
}
