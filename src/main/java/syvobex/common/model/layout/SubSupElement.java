package syvobex.common.model.layout;

/**
 * The msubsup node as the box dispatch names it.
 */
public interface SubSupElement {
}
