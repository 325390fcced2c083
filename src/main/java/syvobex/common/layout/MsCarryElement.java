/*
 * Stores the location, crossout and thickness strings of one carry, each null until set. Only the
 * setters and three getters under other names reach them.
 */
package syvobex.common.layout;

import syvobex.common.layout.elements.StrikeData;
import syvobex.common.model.layout.StrikeSpecElement;

/**
 * One carry (mscarry); its attributes override those of the enclosing mscarries.
 */
public final class MsCarryElement extends Table2 implements StrikeSpecElement, StrikeData {
    private String location;
    private String crossout;
    private String carrythickness;

    public MsCarryElement(final Node parent) {
        super(parent);
    }

    public final void setLocation(final String location) {
        this.location = location;
    }

    public final void setCrossout(final String crossout) {
        this.crossout = crossout;
    }

    public final void setCarrythickness(final String carrythickness) {
        this.carrythickness = carrythickness;
    }

    /**
     * Returns the location string unchanged; there is no getter under its own name.
     */
    public final String getNotation() {
        return location;
    }

    /**
     * The crossout string as set, or null.
     */
    public final String getStrike() {
        return crossout;
    }

    public final String getThickness() {
        return carrythickness;
    }
}
