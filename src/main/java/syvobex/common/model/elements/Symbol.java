package syvobex.common.model.elements;

/**
 * The mspace node as the LaTeX converter dispatch names it.
 */
public interface Symbol {
}
