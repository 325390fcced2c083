package syvobex.common.model.layout;

/**
 * The mscarry node as the box dispatch names it.
 */
public interface StrikeSpecElement {
}
