package syvobex.common.layout;

import syvobex.common.model.elements.Radical;
import syvobex.common.model.layout.Msqrt;
import syvobex.common.model.layout.RadicalElement;

/**
 * A square root (msqrt). Its children are kept in rows like an mrow.
 */
public final class MsqrtElement extends Table2 implements Radical, Msqrt, RadicalElement {
    /**
     * This is false unless setClosed is called; the two strings are null when not set.
     */
    private boolean closed;
    private String closedLength;
    private String thickness;

    public MsqrtElement(final Node parent) {
        super(parent);
    }

    public final void setClosed(final boolean closed) {
        this.closed = closed;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosedLength(final String closedLength) {
        this.closedLength = closedLength;
    }

    public final String getClosedLength() {
        return closedLength;
    }

    public final void setThickness(final String thickness) {
        this.thickness = thickness;
    }

    public final String getThickness() {
        return thickness;
    }

    /**
     * The bar thickness the radical box scales by.
     */
    public final String getScaleSpec() {
        // This returns thickness.
        return thickness;
    }

    /**
     * The length of the closing stroke.
     */
    public final String getStrokeSpec() {
        // This returns closedLength.
        return closedLength;
    }

    /**
     * Whether the radical is drawn with a closing stroke.
     */
    public final boolean isFlagged() {
        // This returns closed.
        return closed;
    }
}
