package syvobex.common.model.layout;

/**
 * The mstyle node as the Word converter dispatch names it.
 */
public interface Mstyle {
}
