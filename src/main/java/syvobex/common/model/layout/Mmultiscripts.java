package syvobex.common.model.layout;

/**
 * The mmultiscripts node as the Word converter dispatch names it.
 */
public interface Mmultiscripts {
}
