package syvobex.common.layout.elements;

/**
 * The mscarry node as its box reads it.
 */
public interface StrikeData {
    /**
     * All three values are plain strings, and any parsing is left to the box reading them.
     */
    String getNotation();
    String getStrike();
    String getThickness();
}
