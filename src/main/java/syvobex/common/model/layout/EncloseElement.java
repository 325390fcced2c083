package syvobex.common.model.layout;

/**
 * A node kind of the converter and box dispatch that no MathML element produces.
 */
public interface EncloseElement {
}
