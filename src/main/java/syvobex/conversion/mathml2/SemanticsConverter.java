package syvobex.conversion.mathml2;

/**
 * Converts a style container: its children are converted in place, and the LaTeX path wraps them
 * in the commands for the container's mathvariant and mathcolor.
 */
public final class SemanticsConverter extends BaseConverter {
}
