package syvobex.common.model.elements;

/**
 * The mfrac node as the LaTeX converter dispatch names it.
 */
public interface Fraction {
}
