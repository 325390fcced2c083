package syvobex.layout.font;

/**
 * Font configuration for representing characters
 */
public final class FontConfig {
	
	/** font family name, as fonts.properties lists it */
	private String family;
	
	/** the character sampled from the font, given by its code in the descriptor */
	private String sampleChar;
	
	/** ;0:00-FF;1:00-FF;... (the code ranges the font covers, block:from-to) */
	private String ranges;	
	
	/** normal | italic | bold */
	private String mathvariant;
	
	/** #FF0000 */
	private String color;
	
	/**
	 * Location of the font file; two configurations are equal when their locations match.
	 */
	private String fileUrl;	
	
	/**
 	 * @return font family name 
	 */
	public final String getFamily() {
		return family;
	}
	
	/**
	 * @param family font family name
	 */
	public final void setFamily(String family) {
		this.family = family;
	}
	
	/**
	 * @return math variant
	 */
	public final String getMathvariant() {
		return mathvariant;
	}
	
	/**
	 * @param mathvariant math variant
	 */
	public final void setMathvariant(String mathvariant) {
		this.mathvariant = mathvariant;
	}
	
	/**
	 * @return color
	 */
	public final String getColor() {
		return color;
	}
	
	/**
	 * @param color font color
	 */
	public final void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * @return location of the font file
	 */
	public final String getFileUrl() {
		return fileUrl;
	}
	
	/**
	 * @param fileUrl location of the font file
	 */
	public final void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	/**
	 * @return the code ranges the font covers
	 */
	public final String getRanges() {
		return ranges;
	}
	
	/**
	 * @param ranges the code ranges the font covers
	 */
	public final void setRanges(String ranges) {
		this.ranges = ranges;
	}
	
	/**
	 * Compares the font files of two font configurations
	 * @param other A font object
	 * @return true if the font files are the same
	 */
	@Override
	public final boolean equals( final Object other ) {
		if ( other instanceof FontConfig ) {
			// Equality depends only on fileUrl; a null fileUrl here throws NullPointerException.
			// hashCode is not overridden, so equal configs can land in different hash buckets.
			if ( fileUrl.equals(((FontConfig) other).fileUrl ) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return the sample character
	 */
	public final String getSampleChar() {
		return sampleChar;
	}
	
	/**
	 * @param sampleChar the sample character
	 */
	public final void setSampleChar(String sampleChar) {
		this.sampleChar = sampleChar;
	}
}
