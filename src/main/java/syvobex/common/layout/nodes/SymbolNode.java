package syvobex.common.layout.nodes;

/**
 * The mspace node as the symbol converter reads it.
 */
public interface SymbolNode {
    boolean isLineBreak();
    String getSymbol();
}
