/*
 * Stores the two quote strings exactly as given, each null until its setter runs; the literal's
 * text itself is held by the Token2 base.
 */
package syvobex.common.layout;

import syvobex.common.model.elements.StringElement;

/**
 * A string literal token (ms) with its opening and closing quotes.
 */
public final class MsElement extends Token2 implements StringElement {
    private String lquote;
    private String rquote;

    public MsElement(final Node parent) {
        super(parent);
    }

    public final void setLquote(final String lquote) {
        this.lquote = lquote;
    }

    public final String getLquote() {
        return lquote;
    }

    public final void setRquote(final String rquote) {
        this.rquote = rquote;
    }

    public final String getRquote() {
        return rquote;
    }
}
