/*
 * Preset of MathML settings holding its own script size multiplier, superscript position and
 * subscript position, which start at 0.58, "33%" and "33%". The overridden getters return, and the
 * setters overwrite, only these fields, while all other settings come from MathMLSettings.
 * MathMLFormula.setOpenOfficeSettings makes a new instance each time, so earlier setter changes
 * are dropped when the preset is chosen again.
 */
package syvobex.common.presets;

import syvobex.common.MathMLSettings;

/**
 * 
 * OpenOffice Settings
 * 
 */
public final class OpenOfficeSettings extends MathMLSettings {

    /** scriptsizemultiplier / superscript / subscript position */
    private double scriptSizeMultiplier = 0.58; // OpenOffice
    private String superscriptPosition = "33%"; // OpenOffice
    private String subscriptPosition = "33%"; // OpenOffice

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#getScriptsizemultiplier()
     */
    @Override
    public final double getScriptsizemultiplier() {
        return scriptSizeMultiplier;
    }

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#getSubscriptPostion()
     */
    @Override
    public final String getSubscriptPostion() {
        return subscriptPosition;
    }

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#getSuperscriptPostion()
     */
    @Override
    public final String getSuperscriptPostion() {
        return superscriptPosition;
    }

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#setScriptsizemultiplier(double)
     */
    @Override
    public final void setScriptsizemultiplier(final double arg) {
        // Any double, including zero or a negative value, is stored unchanged.
        scriptSizeMultiplier = arg;
    }

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#setSubscriptPostion(java.lang.String)
     */
    @Override
    public final void setSubscriptPostion(final String arg) {
        subscriptPosition = arg;
    }

    /*
     * (non-Javadoc)
     * @see syvobex.common.MathMLSettings#setSuperscriptPostion(java.lang.String)
     */
    @Override
    public final void setSuperscriptPostion(final String arg) {
        superscriptPosition = arg;
    }

}
