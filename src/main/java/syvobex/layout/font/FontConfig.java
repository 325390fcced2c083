package syvobex.layout.font;

/**
 * Font configuration for representing characters
 */
public final class FontConfig {
	
	/** mononoki-Regular.ttf */
	private String family;
	
	/** normal | italic */
	private String style;
	
	/** thin | light | medium | bold */
	private String weight;	
	
	/** normal | italic | bold */
	private String mathvariant;
	
	/** #FF0000 */
	private String color;
	
	/**
	 * Variant name; two configurations are equal when their variants match.
	 */
	private String variant;	
	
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
	 * @return variant
	 */
	public final String getVariant() {
		return variant;
	}
	
	/**
	 * @param variant variant
	 */
	public final void setVariant(String variant) {
		this.variant = variant;
	}
	
	/**
	 * @return font weight
	 */
	public final String getWeight() {
		return weight;
	}
	
	/**
	 * @param weight font weight
	 */
	public final void setWeight(String weight) {
		this.weight = weight;
	}
	
	/**
	 * Compares the variants of two font configurations
	 * @param other A font object
	 * @return true if the variants are the same
	 */
	@Override
	public final boolean equals( final Object other ) {
		if ( other instanceof FontConfig ) {
			// Equality depends only on variant; a null variant here throws NullPointerException.
			// hashCode is not overridden, so equal configs can land in different hash buckets.
			if ( variant.equals(((FontConfig) other).variant ) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return font style
	 */
	public final String getStyle() {
		return style;
	}
	
	/**
	 * @param style font style
	 */
	public final void setStyle(String style) {
		this.style = style;
	}
}
