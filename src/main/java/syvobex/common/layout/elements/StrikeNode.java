package syvobex.common.layout.elements;

/**
 * The mscarries node as its box reads it.
 */
public interface StrikeNode {
    /**
     * As with StrikeData, these are strings left for the reader to parse.
     */
    String getColor();
    String getStrike();
    String getThickness();
}
