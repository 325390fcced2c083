package syvobex.common.model.layout;

/**
 * The munderover node as the Word converter dispatch names it.
 */
public interface Nary2 {
}
