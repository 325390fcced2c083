package syvobex.common.model.layout;

/**
 * The munderover node as the box dispatch names it.
 */
public interface UnderOverElement {
}
