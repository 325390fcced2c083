/*
 * Declares the mtext token node, which adds nothing to the text handling it inherits from Token2.
 */
package syvobex.common.layout;

/**
 * A text token (mtext).
 */
public final class MtextElement extends Token2 implements syvobex.common.model.elements.Mtext,
        syvobex.common.model.layout.Mtext {

    public MtextElement(final Node parent) {
        super(parent);
    }
}
