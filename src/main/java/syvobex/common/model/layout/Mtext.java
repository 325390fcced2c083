package syvobex.common.model.layout;

/**
 * The mtext node as the Word converter dispatch names it.
 */
public interface Mtext {
}
