package syvobex.common.model.layout;

/**
 * The mpadded node as the Word converter dispatch names it.
 */
public interface Mpadded {
}
