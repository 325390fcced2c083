package syvobex.conversion.mathml2;

/**
 * Converts a padded container: the padding has no counterpart in Word or LaTeX, so only the
 * children are converted.
 */
public final class TableCellConverter extends BaseConverter {
}
