package syvobex.common.model.elements;

/**
 * The ms node as the LaTeX converter dispatch names it.
 */
public interface StringElement {
}
