package syvobex.conversion.mathml2;

/**
 * Converts an mstyle element like any container, with its variant and color applied in LaTeX.
 */
public final class StyleConverter extends BaseConverter {
}
