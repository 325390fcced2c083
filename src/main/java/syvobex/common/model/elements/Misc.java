package syvobex.common.model.elements;

/**
 * The munderover node as the LaTeX converter dispatch names it.
 */
public interface Misc {
}
