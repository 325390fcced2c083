package syvobex.common.model.elements;

/**
 * A node kind of the LaTeX converter dispatch that no MathML element produces.
 */
public interface Border {
}
