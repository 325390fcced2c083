package syvobex.common.model.layout;

/**
 * The none node as the box dispatch names it.
 */
public interface StyleElement {
}
