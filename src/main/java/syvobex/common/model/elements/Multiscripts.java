package syvobex.common.model.elements;

/**
 * The mmultiscripts node as the LaTeX converter dispatch names it.
 */
public interface Multiscripts {
}
