package syvobex.common.model.elements;

/**
 * The mphantom node as the LaTeX converter dispatch names it.
 */
public interface Phantom {
}
