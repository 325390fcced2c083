/*
 * Stack rows split a number token of two or more characters into one single-character MnElement
 * per character.
 */
package syvobex.common.layout;

import syvobex.common.model.layout.Prefix;

/**
 * A number token (mn).
 */
public final class MnElement extends Token2 implements Prefix {

    public MnElement(final Node parent) {
        super(parent);
    }
}
