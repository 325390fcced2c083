package syvobex.common.model.elements;

/**
 * The msqrt node as the LaTeX converter dispatch names it.
 */
public interface Radical {
}
