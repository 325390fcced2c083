package syvobex.common.model.layout;

/**
 * The msup node as the box dispatch names it.
 */
public interface SubscriptElement {
}
