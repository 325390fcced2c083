package syvobex.common.model.elements;

/**
 * The mpadded node as the LaTeX converter dispatch names it.
 */
public interface Padded {
}
