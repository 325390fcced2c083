package syvobex.common.model.layout;

/**
 * The mpadded node as the box dispatch names it.
 */
public interface MpaddedElement {
}
