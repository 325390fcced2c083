package syvobex.common.mathml;

/**
 * LaTeX spacing commands for the widths of MathML spaces.
 */
public final class SymbolTable {
    /** LaTeX commands (without backslash), "|" separated; symbols holds the widths item for item. */
    public static final String latexNames =
        ",|,|,|,|:|:|:|:|;|;|;|;|!|!|!|!|quad|qquad|enspace|enspace";

    /** mspace widths, "|" separated. */
    public static final String symbols =
        "thinmathspace|0.1667em|0.167em|3mu|mediummathspace|0.2222em|0.222em|4mu|thickmathspace|0.2778em|"
        + "0.278em|5mu|negativethinmathspace|-0.1667em|-0.167em|-3mu|1em|2em|0.5em|.5em";

    /**
     * Both lists hold 20 items and must stay aligned. Several widths share one command, so
     * "0.167em" and "3mu" both give ",".
     */
    private SymbolTable() {
    }
}
