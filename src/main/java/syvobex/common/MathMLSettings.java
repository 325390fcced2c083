package syvobex.common;

/**
 * The default values of the MathML attributes that the parser gives to an element
 * when neither the element nor its ancestors set them. The presets in
 * syvobex.common.presets override some of them.
 */
public class MathMLSettings {

	/** the factor by which the font size shrinks for each script level */
	private double scriptsizemultiplier = 0.71;

	/** the subscript shift, as a percentage of the base height (at least its font size) */
	private String subscriptPostion = "15%";

	/** the superscript shift, as a percentage of the base height (at least its font size) */
	private String superscriptPostion = "30%";

	/** the size of a large operator, against the current size */
	private String largeOpMultiplier = "150%";

	/** the thickness of a fraction bar */
	private String linethickness = "medium";

	/** the space around a fraction bar */
	private String fractionSpace = "0.1em";

	/** true if a radical's bar ends with a closing stroke */
	private boolean sqrtClosed = false;

	/** the length of the closing stroke of a radical */
	private String sqrtClosedLength = "30%";

	/** the size of a radical sign, as a percentage of its normal size */
	private String sqrtThickness = "100%";

	/** the colour of an merror element */
	private String errorColor = "#FF0000";

	/** the notation of an menclose element */
	private String notation = "longdiv";

	/** the line thickness of an menclose element */
	private String enclosethickness = "medium";

	/** the corner radius of a rounded menclose box */
	private String encloseradius = "0.5em";

	/** the space between a base and its underscript */
	private String underSpace = "0.1em";

	/** the space between a base and its overscript */
	private String overSpace = "0.1em";

	/** the space between the rows of a table */
	private String rowspacing = "1.0ex";

	/** the space between the columns of a table */
	private String columnspacing = "0.8em";

	/** the lines between the rows of a table */
	private String rowlines = "none";

	/** the thickness of the lines between the rows of a table */
	private String rowlinesthickness = "thin";

	/** the lines between the columns of a table */
	private String columnlines = "none";

	/** the thickness of the lines between the columns of a table */
	private String columnlinesthickness = "thin";

	/** the frame of a table */
	private String frame = "none";

	/** the thickness of the frame of a table */
	private String framelinesthickness = "thin";

	/** the space between a table and its frame */
	private String framespacing = "0.4em 0.5ex";

	/** the side of the labels of a table */
	private String side = "right";

	/** the least space between a label and its row */
	private String minlabelspacing = "0.8em";

	/** the space between a label and its row */
	private String labelspacing = "0.8em";

	/** the alignment of a digit in an mstack column */
	private String charalign = "right";

	/** the space between the columns of an mstack */
	private String charspacing = "medium";

	/** the space between the rows of an mstack */
	private String mrowspacing = "0ex";

	/** the space between the lines of a broken line */
	private String lineleading = "100%";

	/** the least font size of a script */
	private String scriptminsize = "8pt";

	/** the character that marks the decimal point */
	private String decimalpoint = ".";

	/** the writing direction */
	private String dir = "ltr";

	/** the left quote of an ms element */
	private String lquote = "\"";

	/** the right quote of an ms element */
	private String rquote = "\"";

	/** the location of a carry in an mscarries element */
	private String location = "n";

	/** the crossout of a carry in an mscarries element */
	private String crossout = "none";

	/** the thickness of a crossout in an mscarries element */
	private String carrythickness = "thin";

	/** the font size factor of the carries of an mscarries element */
	private double mscriptsizemultiplier = 0.6;

	/** the thickness of an msline element */
	private String mslinethickness = "medium";

	/** how a polar complex number is written: "polar" as Polar(r, a), otherwise as r e^(i a) */
	private String cnPolarPres = "polar";

	/** the base written for the power of an e-notation number */
	private String cnENotationPres = "10";

	/**
	 * @return the factor by which the font size shrinks for each script level.
	 */
	public double getScriptsizemultiplier() {
		// Following the field's rule of one factor per script level, a font size of 24 becomes 24
		// × 0.71 = 17.04 at level 1 and about 12.10 at level 2.
		return scriptsizemultiplier;
	}

	/**
	 * @param arg the factor by which the font size shrinks for each script level
	 */
	public void setScriptsizemultiplier(final double arg) {
		// No range check is made: a value of 1 or more would keep scripts from shrinking.
		scriptsizemultiplier = arg;
	}

	/**
	 * @return the subscript shift, as a percentage of the base height (at least its font size).
	 */
	public String getSubscriptPostion() {
		// With the default 15% and a base height of 24, the shift is 0.15 × 24 = 3.6.
		return subscriptPostion;
	}

	/**
	 * @param arg the subscript shift, as a percentage of the base height (at least its font size)
	 */
	public void setSubscriptPostion(final String arg) {
		// The value is stored as given; neither the number nor the percent sign is checked.
		subscriptPostion = arg;
	}

	/**
	 * @return the superscript shift, as a percentage of the base height (at least its font size).
	 */
	public String getSuperscriptPostion() {
		// With the default 30% and a base height of 24, the shift is 0.3 × 24 = 7.2.
		return superscriptPostion;
	}

	/**
	 * @param arg the superscript shift, as a percentage of the base height (at least its font size)
	 */
	public void setSuperscriptPostion(final String arg) {
		superscriptPostion = arg;
	}

	/**
	 * @return the size of a large operator, against the current size.
	 */
	public String getLargeOpMultiplier() {
		// The default 150% gives a large operator a size of 36 where the current size is 24.
		return largeOpMultiplier;
	}

	/**
	 * @param arg the size of a large operator, against the current size
	 */
	public void setLargeOpMultiplier(final String arg) {
		largeOpMultiplier = arg;
	}

	/**
	 * @return the thickness of a fraction bar.
	 */
	public String getLinethickness() {
		return linethickness;
	}

	/**
	 * @param arg the thickness of a fraction bar
	 */
	public void setLinethickness(final String arg) {
		linethickness = arg;
	}

	/**
	 * @return the space around a fraction bar.
	 */
	public String getFractionSpace() {
		return fractionSpace;
	}

	/**
	 * @param arg the space around a fraction bar
	 */
	public void setFractionSpace(final String arg) {
		fractionSpace = arg;
	}

	/**
	 * @return true if a radical's bar ends with a closing stroke.
	 */
	public boolean isSqrtClosed() {
		return sqrtClosed;
	}

	/**
	 * @param arg true if a radical's bar ends with a closing stroke
	 */
	public void setSqrtClosed(final boolean arg) {
		sqrtClosed = arg;
	}

	/**
	 * @return the length of the closing stroke of a radical.
	 */
	public String getSqrtClosedLength() {
		// This is the length of the closing stroke, which the field comments tie to isSqrtClosed
		// being true.
		return sqrtClosedLength;
	}

	/**
	 * @param arg the length of the closing stroke of a radical
	 */
	public void setSqrtClosedLength(final String arg) {
		sqrtClosedLength = arg;
	}

	/**
	 * @return the size of a radical sign, as a percentage of its normal size.
	 */
	public String getSqrtThickness() {
		return sqrtThickness;
	}

	/**
	 * @param arg the size of a radical sign, as a percentage of its normal size
	 */
	public void setSqrtThickness(final String arg) {
		sqrtThickness = arg;
	}

	/**
	 * @return the colour of an merror element.
	 */
	public String getErrorColor() {
		return errorColor;
	}

	/**
	 * @param arg the colour of an merror element
	 */
	public void setErrorColor(final String arg) {
		errorColor = arg;
	}

	/**
	 * @return the notation of an menclose element.
	 */
	public String getNotation() {
		return notation;
	}

	/**
	 * @param arg the notation of an menclose element
	 */
	public void setNotation(final String arg) {
		notation = arg;
	}

	/**
	 * @return the line thickness of an menclose element.
	 */
	public String getEnclosethickness() {
		return enclosethickness;
	}

	/**
	 * @param arg the line thickness of an menclose element
	 */
	public void setEnclosethickness(final String arg) {
		enclosethickness = arg;
	}

	/**
	 * @return the corner radius of a rounded menclose box.
	 */
	public String getEncloseradius() {
		return encloseradius;
	}

	/**
	 * @param arg the corner radius of a rounded menclose box
	 */
	public void setEncloseradius(final String arg) {
		encloseradius = arg;
	}

	/**
	 * @return the space between a base and its underscript.
	 */
	public String getUnderSpace() {
		return underSpace;
	}

	/**
	 * @param arg the space between a base and its underscript
	 */
	public void setUnderSpace(final String arg) {
		underSpace = arg;
	}

	/**
	 * @return the space between a base and its overscript.
	 */
	public String getOverSpace() {
		return overSpace;
	}

	/**
	 * @param arg the space between a base and its overscript
	 */
	public void setOverSpace(final String arg) {
		overSpace = arg;
	}

	/**
	 * @return the space between the rows of a table.
	 */
	public String getRowspacing() {
		return rowspacing;
	}

	/**
	 * @param arg the space between the rows of a table
	 */
	public void setRowspacing(final String arg) {
		rowspacing = arg;
	}

	/**
	 * @return the space between the columns of a table.
	 */
	public String getColumnspacing() {
		return columnspacing;
	}

	/**
	 * @param arg the space between the columns of a table
	 */
	public void setColumnspacing(final String arg) {
		columnspacing = arg;
	}

	/**
	 * @return the lines between the rows of a table.
	 */
	public String getRowlines() {
		return rowlines;
	}

	/**
	 * @param arg the lines between the rows of a table
	 */
	public void setRowlines(final String arg) {
		rowlines = arg;
	}

	/**
	 * @return the thickness of the lines between the rows of a table.
	 */
	public String getRowlinesthickness() {
		return rowlinesthickness;
	}

	/**
	 * @param arg the thickness of the lines between the rows of a table
	 */
	public void setRowlinesthickness(final String arg) {
		rowlinesthickness = arg;
	}

	/**
	 * @return the lines between the columns of a table.
	 */
	public String getColumnlines() {
		return columnlines;
	}

	/**
	 * @param arg the lines between the columns of a table
	 */
	public void setColumnlines(final String arg) {
		columnlines = arg;
	}

	/**
	 * @return the thickness of the lines between the columns of a table.
	 */
	public String getColumnlinesthickness() {
		return columnlinesthickness;
	}

	/**
	 * @param arg the thickness of the lines between the columns of a table
	 */
	public void setColumnlinesthickness(final String arg) {
		columnlinesthickness = arg;
	}

	/**
	 * @return the frame of a table.
	 */
	public String getFrame() {
		return frame;
	}

	/**
	 * @param arg the frame of a table
	 */
	public void setFrame(final String arg) {
		frame = arg;
	}

	/**
	 * @return the thickness of the frame of a table.
	 */
	public String getFramelinesthickness() {
		return framelinesthickness;
	}

	/**
	 * @param arg the thickness of the frame of a table
	 */
	public void setFramelinesthickness(final String arg) {
		framelinesthickness = arg;
	}

	/**
	 * @return the space between a table and its frame.
	 */
	public String getFramespacing() {
		// This holds two lengths separated by a space, unlike the single lengths beside it.
		return framespacing;
	}

	/**
	 * @param arg the space between a table and its frame
	 */
	public void setFramespacing(final String arg) {
		framespacing = arg;
	}

	/**
	 * @return the side of the labels of a table.
	 */
	public String getSide() {
		return side;
	}

	/**
	 * @param arg the side of the labels of a table
	 */
	public void setSide(final String arg) {
		side = arg;
	}

	/**
	 * @return the least space between a label and its row.
	 */
	public String getMinlabelspacing() {
		return minlabelspacing;
	}

	/**
	 * @param arg the least space between a label and its row
	 */
	public void setMinlabelspacing(final String arg) {
		minlabelspacing = arg;
	}

	/**
	 * @return the space between a label and its row.
	 */
	public String getLabelspacing() {
		return labelspacing;
	}

	/**
	 * @param arg the space between a label and its row
	 */
	public void setLabelspacing(final String arg) {
		labelspacing = arg;
	}

	/**
	 * @return the alignment of a digit in an mstack column.
	 */
	public String getCharalign() {
		return charalign;
	}

	/**
	 * @param arg the alignment of a digit in an mstack column
	 */
	public void setCharalign(final String arg) {
		charalign = arg;
	}

	/**
	 * @return the space between the columns of an mstack.
	 */
	public String getCharspacing() {
		return charspacing;
	}

	/**
	 * @param arg the space between the columns of an mstack
	 */
	public void setCharspacing(final String arg) {
		charspacing = arg;
	}

	/**
	 * @return the space between the rows of an mstack.
	 */
	public String getMrowspacing() {
		return mrowspacing;
	}

	/**
	 * @param arg the space between the rows of an mstack
	 */
	public void setMrowspacing(final String arg) {
		mrowspacing = arg;
	}

	/**
	 * @return the space between the lines of a broken line.
	 */
	public String getLineleading() {
		return lineleading;
	}

	/**
	 * @param arg the space between the lines of a broken line
	 */
	public void setLineleading(final String arg) {
		lineleading = arg;
	}

	/**
	 * @return the least font size of a script.
	 */
	public String getScriptminsize() {
		return scriptminsize;
	}

	/**
	 * @param arg the least font size of a script
	 */
	public void setScriptminsize(final String arg) {
		scriptminsize = arg;
	}

	/**
	 * @return the character that marks the decimal point.
	 */
	public String getDecimalpoint() {
		// It is kept as a String, so it is not limited to one character.
		return decimalpoint;
	}

	/**
	 * @param arg the character that marks the decimal point
	 */
	public void setDecimalpoint(final String arg) {
		decimalpoint = arg;
	}

	/**
	 * @return the writing direction.
	 */
	public String getDir() {
		// MathMLStyle.setDefaultValues copies this into the style's direction, null included.
		return dir;
	}

	/**
	 * @param arg the writing direction
	 */
	public void setDir(final String arg) {
		dir = arg;
	}

	/**
	 * @return the left quote of an ms element.
	 */
	public String getLquote() {
		return lquote;
	}

	/**
	 * @param arg the left quote of an ms element
	 */
	public void setLquote(final String arg) {
		lquote = arg;
	}

	/**
	 * @return the right quote of an ms element.
	 */
	public String getRquote() {
		return rquote;
	}

	/**
	 * @param arg the right quote of an ms element
	 */
	public void setRquote(final String arg) {
		rquote = arg;
	}

	/**
	 * @return the location of a carry in an mscarries element.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param arg the location of a carry in an mscarries element
	 */
	public void setLocation(final String arg) {
		location = arg;
	}

	/**
	 * @return the crossout of a carry in an mscarries element.
	 */
	public String getCrossout() {
		return crossout;
	}

	/**
	 * @param arg the crossout of a carry in an mscarries element
	 */
	public void setCrossout(final String arg) {
		crossout = arg;
	}

	/**
	 * @return the thickness of a crossout in an mscarries element.
	 */
	public String getCarrythickness() {
		return carrythickness;
	}

	/**
	 * @param arg the thickness of a crossout in an mscarries element
	 */
	public void setCarrythickness(final String arg) {
		carrythickness = arg;
	}

	/**
	 * @return the font size factor of the carries of an mscarries element.
	 */
	public double getMscriptsizemultiplier() {
		// This is separate from scriptsizemultiplier. At the default 0.6, a font size of 24 gives
		// 24 × 0.6 = 14.4 for the carries.
		return mscriptsizemultiplier;
	}

	/**
	 * @param arg the font size factor of the carries of an mscarries element
	 */
	public void setMscriptsizemultiplier(final double arg) {
		mscriptsizemultiplier = arg;
	}

	/**
	 * @return the thickness of an msline element.
	 */
	public String getMslinethickness() {
		return mslinethickness;
	}

	/**
	 * @param arg the thickness of an msline element
	 */
	public void setMslinethickness(final String arg) {
		mslinethickness = arg;
	}

	/**
	 * @return how a polar complex number is written: "polar" as Polar(r, a), otherwise as r e^(i a).
	 */
	public String getCnPolarPres() {
		return cnPolarPres;
	}

	/**
	 * @param arg how a polar complex number is written: "polar" as Polar(r, a), otherwise as r e^(i a)
	 */
	public void setCnPolarPres(final String arg) {
		cnPolarPres = arg;
	}

	/**
	 * @return the base written for the power of an e-notation number.
	 */
	public String getCnENotationPres() {
		return cnENotationPres;
	}

	/**
	 * @param arg the base written for the power of an e-notation number
	 */
	public void setCnENotationPres(final String arg) {
		cnENotationPres = arg;
	}
}
