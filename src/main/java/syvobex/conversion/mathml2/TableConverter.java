package syvobex.conversion.mathml2;

/**
 * Converts a table node of the Word model like any table: rows of cells.
 */
public final class TableConverter extends TokenConverter {
}
