package syvobex.common.model.elements;

/**
 * The maction node as the LaTeX converter dispatch names it.
 */
public interface Maction {
}
