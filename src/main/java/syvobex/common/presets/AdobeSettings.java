/*
 * Preset of MathML settings whose script size multiplier and superscript and subscript positions
 * live in this class's own fields, starting at 0.583, "33%" and "33%". The getters and setters are
 * overridden to read and write only these fields, and every other setting is inherited from
 * MathMLSettings. MathMLFormula.setAdobeSettings creates a new instance on each call and hands it
 * to the style's setDefaultValues, so values changed on an earlier instance do not carry over.
 */
package syvobex.common.presets;

import syvobex.common.MathMLSettings;

/**
 * 
 * Adobe Equation Settings
 * 
 */
public final class AdobeSettings extends MathMLSettings {

    /** scriptsizemultiplier / superscript / subscript position */
    private double scriptSizeMultiplier = 0.583; // Adobe
    private String superscriptPosition = "33%"; // Adobe
    private String subscriptPosition = "33%"; // Adobe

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
        // Stored as given, with no range check.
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
