package syvobex.components;

import syvobex.common.MathMLNames;
import syvobex.common.MathMLSettings;
import syvobex.common.MathMLStyle;
import syvobex.common.layout.LayoutNode;
import syvobex.common.presets.AdobeSettings;
import syvobex.common.presets.LatexSettings;
import syvobex.common.presets.OpenOfficeSettings;
import syvobex.common.presets.WordSettings;
import syvobex.convert.BoxDefaults;
import syvobex.convert.MathFontLoader;
import syvobex.layout.BoxFactory;
import syvobex.layout2.FormulaBox;
import syvobex.layout2.MathLayoutNode;

import java.awt.image.BufferedImage;
import java.util.List;

public class MathMLFormula {

    private LayoutNode formulaNode;

    private MathMLStyle style;

    private MathMLSettings settings;

    /**
     * Scale the image is drawn at; it is set on the root node of every formula laid out.
     */
    private double scale = 1.0;

    /**
     * The root box of the last formula laid out.
     */
    private FormulaBox rootBox;

    /**
     * Style defaults are seeded from the settings object. Whenever the settings are replaced,
     * style.setDefaultValues must run again, or drawing mixes the old and new presets.
     */
    public MathMLFormula() {
        style = new MathMLStyle();
        settings = new MathMLSettings();

        style.setDefaultValues(settings);
    }

    /**
     * Gets a formula as an image instance.
     * 
     * @param MathML
     *            The MathMLFormula which needs to be printed.
     * @return An instance of an image of the given formula.
     */
    public BufferedImage drawImage(String MathML) {
        return drawFormula(MathML).render();
    }

    /**
     * Parses and lays out a formula, and stores the parsed formula node.
     * 
     * @param MathML
     *            The MathMLFormula that must be laid out.
     * @return A BoxDefaults instance wrapping the laid out formula.
     */
    public BoxDefaults drawFormula(String MathML) {
        // Parsing reads the current settings and style, so a preset switch must happen before this
        // call. Each call overwrites the stored formula node.
        formulaNode = MathMLNames.parseMathML(MathML, settings, style, false);
        formulaNode.getLayoutInfo().setScale(scale);

        // Initialise the Font maps with the current FormulaNode configuration.
        MathFontLoader.initFonts(formulaNode);

        // Fonts are initialised from the parsed node before any box is built. The cast requires
        // BoxFactory to return a FormulaBox for a root created with a null parent.
        rootBox = (FormulaBox) BoxFactory.create(formulaNode, null); // root

        rootBox.performLayout();
        // A stretched operator keeps its drawn glyph alone, without its unstretched text.
        rootBox.resetStretch();

        return new BoxDefaults(rootBox);
    }

    public MathMLSettings getMathML_settings() {
        return settings;
    }

    public MathMLStyle getMathML_style() {
        return style;
    }

    /**
     * The root box of the last formula laid out by drawFormula, or null before the first one.
     * 
     * @return the laid out root box
     */
    public MathLayoutNode getMathPanel() {
        return rootBox;
    }

    /**
     * The scale formulas are drawn at; 1 draws them at their laid out size.
     */
    public double getScale() {
        return scale;
    }

    /**
     * Always returns null.
     * 
     * @return null
     */
    public List getSelectedPanel() {
        return null;
    }

    public MathMLSettings getSettings() {
        return settings;
    }

    public MathMLStyle getStyle() {
        return style;
    }

    /**
     * Multiplies the current scale by the given factor; it applies to formulas drawn after it.
     * 
     * @param scale
     *            The factor.
     */
    public void scaleFormula(double scale) {
        this.scale *= scale;
    }

    /**
     * Each preset switch makes a new settings object and re-seeds the same style object.
     * References from getStyle stay valid, but settings obtained earlier no longer affect drawing.
     */
    public void setAdobeSettings() {
        settings = new AdobeSettings();
        style.setDefaultValues(settings);
    }

    public void setLatexSettings() {
        settings = new LatexSettings();
        style.setDefaultValues(settings);
    }

    public void setMathMLSettings() {
        settings = new MathMLSettings();
        style.setDefaultValues(settings);
    }

    public void setOpenOfficeSettings() {
        settings = new OpenOfficeSettings();
        style.setDefaultValues(settings);
    }

    /**
     * Sets the scale formulas drawn after it are drawn at.
     * 
     * @param scale
     *            The scale, 1 for the laid out size.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setWordSettings() {
        settings = new WordSettings();
        style.setDefaultValues(settings);
    }

}
