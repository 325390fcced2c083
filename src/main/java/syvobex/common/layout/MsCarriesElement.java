/*
 * Keeps the raw attribute strings of a carries row, each null until its setter runs. The crossout
 * and carry thickness are also returned through getStrike and getThickness, so both getter pairs
 * read one field.
 */
package syvobex.common.layout;

import syvobex.common.layout.elements.StrikeNode;
import syvobex.common.model.layout.StrikeElement;

/**
 * A row of carries in a stack (mscarries). Its crossout is drawn over the digits of the row below.
 */
public final class MsCarriesElement extends MsrowElement implements StrikeElement, StrikeNode {
    /**
     * Kept as given; nothing here checks it against the allowed placements.
     */
    private String location;
    private String crossout;
    private String carrythickness;
    private String scriptsizemultiplier;

    public MsCarriesElement(final Node parent) {
        super(parent);
    }

    public final void setLocation(final String location) {
        this.location = location;
    }

    public final String getLocation() {
        return location;
    }

    public final void setCrossout(final String crossout) {
        this.crossout = crossout;
    }

    public final String getCrossout() {
        return crossout;
    }

    public final void setCarrythickness(final String carrythickness) {
        this.carrythickness = carrythickness;
    }

    public final String getCarrythickness() {
        return carrythickness;
    }

    public final void setScriptsizemultiplier(final String scriptsizemultiplier) {
        this.scriptsizemultiplier = scriptsizemultiplier;
    }

    public final String getScriptsizemultiplier() {
        return scriptsizemultiplier;
    }

    /**
     * Carries hold no colour field of their own; the colour is read from the row's current style
     * at each call.
     */
    public final String getColor() {
        return getStyle().getColor();
    }

    /**
     * Returns the same field as getCrossout, so a setCrossout call changes both.
     */
    public final String getStrike() {
        return crossout;
    }

    /**
     * Returns the same field as getCarrythickness.
     */
    public final String getThickness() {
        return carrythickness;
    }
}
