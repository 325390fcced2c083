/*
 * Preset of MathML settings with its own script size multiplier, superscript position and
 * subscript position, starting at 0.65, "35%" and "14%". The overridden getters and setters read
 * and write only these three fields, and everything else is inherited from MathMLSettings.
 * MathMLFormula.setWordSettings builds a fresh instance on every call and passes it to the style's
 * setDefaultValues, so changes made to a previous instance are not kept.
 */
package syvobex.common.presets;

import syvobex.common.MathMLSettings;

/**
 * 
 * Word Equation Settings
 * 
 */
public final class WordSettings extends MathMLSettings {

    /** scriptsizemultiplier / superscript / subscript position */
    private double scriptSizeMultiplier = 0.65; // Word
    private String superscriptPosition = "35%"; // Word
    private String subscriptPosition = "14%"; // Word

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
        // Stored as given; none of the setters here check their argument.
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
