package syvobex.common.model.layout;

/**
 * The mroot node as the Word converter dispatch names it.
 */
public interface Root {
}
