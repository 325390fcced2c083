package syvobex.common.model.elements;

/**
 * The mtext node as the LaTeX converter dispatch names it.
 */
public interface Mtext {
}
