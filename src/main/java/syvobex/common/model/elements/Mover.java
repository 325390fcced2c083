package syvobex.common.model.elements;

/**
 * The mover node as the LaTeX converter dispatch names it.
 */
public interface Mover {
}
