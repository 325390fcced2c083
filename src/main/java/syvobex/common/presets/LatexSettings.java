/*
 * Preset of MathML settings that keeps its own superscript and subscript positions, "25%" and
 * "14%", behind the overridden getters and setters. Unlike the other presets it does not override
 * the script size multiplier, so that value comes from MathMLSettings itself.
 */
package syvobex.common.presets;

import syvobex.common.MathMLSettings;

/**
 * 
 * Latex Equation Settings
 * 
 */
public final class LatexSettings extends MathMLSettings {

    private String superscriptPosition = "25%";
    private String subscriptPosition = "14%";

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
     * @see syvobex.common.MathMLSettings#setSubscriptPostion(java.lang.String)
     */
    @Override
    public final void setSubscriptPostion(final String arg) {
        // Stores the string as given, null included, with no format check.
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
