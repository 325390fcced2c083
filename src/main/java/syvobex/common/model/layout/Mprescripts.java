package syvobex.common.model.layout;

/**
 * The mprescripts node as the Word converter dispatch names it.
 */
public interface Mprescripts {
}
