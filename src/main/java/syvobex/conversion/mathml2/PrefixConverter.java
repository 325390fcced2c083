package syvobex.conversion.mathml2;

/**
 * Converts a number token: its text is written as a run, or as LaTeX text, like any token.
 */
public final class PrefixConverter extends ExpressionConverter {
}
