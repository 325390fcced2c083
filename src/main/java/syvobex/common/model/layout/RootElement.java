package syvobex.common.model.layout;

/**
 * The mroot node as the box dispatch names it.
 */
public interface RootElement {
}
