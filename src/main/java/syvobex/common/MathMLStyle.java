package syvobex.common;

/**
 * The style a layout node inherits from its parent and hands to its children:
 * the font size, the mathvariant, the colours, the direction, the display
 * style and script level, and the debug lines to draw.
 * <p>
 * The mathvariant carries the weight and the slant: setBold and setItalic
 * rewrite it (e.g. "normal" with setItalic(true) becomes "italic", "sans-serif"
 * with setBold(true) becomes "bold-sans-serif"), and isBold and isItalic read
 * them from it.
 */
public class MathMLStyle {

	/** The font size used when nothing sets one. */
	public static final double DEFAULT_MATHSIZE = 24.0;

	private double mathsize = DEFAULT_MATHSIZE;

	private String mathvariant = null;

	private String color = "#000000";

	private String bgcolor = null;

	private String dir = null;

	private boolean displaystyle = true;

	private int scriptlevel = 0;

	private boolean drawBaseline = false;

	private boolean drawAxisline = false;

	private boolean drawSuperscriptline = false;

	private boolean drawMaxwidthline = false;

	/**
	 * Puts the style back to the defaults of the top of a formula, taking the
	 * direction from the settings.
	 *
	 * @param settings the settings to read
	 */
	public void setDefaultValues(MathMLSettings settings) {
		mathsize = DEFAULT_MATHSIZE;
		mathvariant = "normal";
		color = "#000000";
		bgcolor = null;
		// Without settings, the direction falls back to "ltr".
		dir = settings != null ? settings.getDir() : "ltr";
		displaystyle = true;
		scriptlevel = 0;
		drawBaseline = false;
		drawAxisline = false;
		drawSuperscriptline = false;
		drawMaxwidthline = false;
	}

	/**
	 * @return a new style with the same values.
	 */
	public MathMLStyle getCopy() {
		// Every field is a primitive or a String, so changes to the copy never reach this style.
		MathMLStyle copy = new MathMLStyle();
		copy.mathsize = mathsize;
		copy.mathvariant = mathvariant;
		copy.color = color;
		copy.bgcolor = bgcolor;
		copy.dir = dir;
		copy.displaystyle = displaystyle;
		copy.scriptlevel = scriptlevel;
		copy.drawBaseline = drawBaseline;
		copy.drawAxisline = drawAxisline;
		copy.drawSuperscriptline = drawSuperscriptline;
		copy.drawMaxwidthline = drawMaxwidthline;
		return copy;
	}

	/**
	 * @param variant a mathvariant or font style name
	 * @return true if it is a bold one.
	 */
	public static boolean isBold(String variant) {
		// Any name containing "bold" counts, wherever it stands, e.g. "bold-sans-serif" and
		// "sans-serif-bold-italic".
		return variant != null && variant.indexOf("bold") >= 0;
	}

	/**
	 * @param variant a mathvariant or font style name
	 * @return true if it is an italic one.
	 */
	public static boolean isItalic(String variant) {
		return variant != null && variant.indexOf("italic") >= 0;
	}

	/**
	 * The next style to try when a font has no glyphs of the given one: the slant
	 * goes before the weight, and every chain ends at "normal".
	 *
	 * @param variant a mathvariant or font style name
	 * @return the style to fall back to.
	 */
	public static String getDefault(String variant) {
		// Example chain: "sans-serif-bold-italic" goes to "bold-sans-serif", then to "sans-serif",
		// then to "normal".
		if (variant == null) {
			return "normal";
		}
		String family = familyOf(variant);
		boolean bold = isBold(variant);
		boolean italic = isItalic(variant);
		if (italic && bold) {
			// With both weight and slant, the slant is dropped first and the weight is kept.
			return compose(family, true, false);
		}
		if (italic || bold) {
			String plain = compose(family, false, false);
			// This keeps a name from falling back to itself; such a name goes straight to
			// "normal".
			if (!plain.equals(variant)) {
				return plain;
			}
		}
		return "normal";
	}

	/**
	 * @param variant a mathvariant
	 * @return the variant without its weight and slant, e.g. "sans-serif" for
	 *         "sans-serif-bold-italic", "normal" for "bold".
	 */
	private static String familyOf(String variant) {
		if (variant == null) {
			return "normal";
		}
		String family = variant;
		// The optional hyphen removes "bold-" from "bold-fraktur" and "-italic" from
		// "sans-serif-italic".
		family = family.replaceAll("bold-?", "");
		family = family.replaceAll("-?italic", "");
		// "script-bold" leaves "script-" after the removals, and this strips the dangling hyphen.
		if (family.endsWith("-")) {
			family = family.substring(0, family.length() - 1);
		}
		if (family.length() == 0) {
			return "normal";
		}
		return family;
	}

	/**
	 * @return the mathvariant of the family with the given weight and slant, or
	 *         the nearest one MathML has.
	 */
	private static String compose(String family, boolean bold, boolean italic) {
		if (family.equals("normal")) {
			if (bold && italic) {
				return "bold-italic";
			}
			if (bold) {
				return "bold";
			}
			if (italic) {
				return "italic";
			}
			return "normal";
		}
		if (family.equals("sans-serif")) {
			if (bold && italic) {
				return "sans-serif-bold-italic";
			}
			if (bold) {
				return "bold-sans-serif";
			}
			if (italic) {
				return "sans-serif-italic";
			}
			return "sans-serif";
		}
		// Fraktur and script take a weight but no slant, so italic is ignored for them.
		if (family.equals("fraktur") || family.equals("script")) {
			return bold ? "bold-" + family : family;
		}
		// Double-struck has a slanted form only: bold without italic returns the plain family.
		if (family.equals("double-struck") && italic) {
			return bold ? "double-struck-bold-italic" : "double-struck-italic";
		}
		// Any other family is returned unchanged, so setBold or setItalic on it leaves the
		// mathvariant as it was.
		return family;
	}

	public boolean isBold() {
		return isBold(mathvariant);
	}

	public void setBold(boolean bold) {
		// A new style has a null mathvariant. familyOf turns it into "normal", so setBold(true)
		// gives "bold".
		mathvariant = compose(familyOf(mathvariant), bold, isItalic());
	}

	public boolean isItalic() {
		return isItalic(mathvariant);
	}

	public void setItalic(boolean italic) {
		mathvariant = compose(familyOf(mathvariant), isBold(), italic);
	}

	public double getMathsize() {
		return mathsize;
	}

	public void setMathsize(double mathsize) {
		this.mathsize = mathsize;
	}

	public String getMathvariant() {
		return mathvariant;
	}

	public void setMathvariant(String mathvariant) {
		this.mathvariant = mathvariant;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public boolean isDisplaystyle() {
		return displaystyle;
	}

	public void setDisplaystyle(boolean displaystyle) {
		this.displaystyle = displaystyle;
	}

	public int getScriptlevel() {
		return scriptlevel;
	}

	public void setScriptlevel(int scriptlevel) {
		this.scriptlevel = scriptlevel;
	}

	public boolean isDrawBaseline() {
		return drawBaseline;
	}

	public void setDrawBaseline(boolean drawBaseline) {
		this.drawBaseline = drawBaseline;
	}

	public boolean isDrawAxisline() {
		return drawAxisline;
	}

	public void setDrawAxisline(boolean drawAxisline) {
		this.drawAxisline = drawAxisline;
	}

	public boolean isDrawSuperscriptline() {
		return drawSuperscriptline;
	}

	public void setDrawSuperscriptline(boolean drawSuperscriptline) {
		this.drawSuperscriptline = drawSuperscriptline;
	}

	public boolean isDrawMaxwidthline() {
		return drawMaxwidthline;
	}

	public void setDrawMaxwidthline(boolean drawMaxwidthline) {
		this.drawMaxwidthline = drawMaxwidthline;
	}
}
