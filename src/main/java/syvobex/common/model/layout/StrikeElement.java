package syvobex.common.model.layout;

/**
 * The mscarries node as the box dispatch names it.
 */
public interface StrikeElement {
}
