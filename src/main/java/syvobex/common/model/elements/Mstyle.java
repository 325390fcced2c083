package syvobex.common.model.elements;

/**
 * The mstyle node as the LaTeX converter dispatch names it.
 */
public interface Mstyle {
}
