package syvobex.conversion.mathml2;

/**
 * Converts an mpadded element: only its children are converted.
 */
public final class PaddedConverter extends BaseConverter {
}
