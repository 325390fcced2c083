/*
 * Parses a hex color string, with or without a leading '#', into red, green and blue components
 * and a packed integer. The constructor sets all state, and the getters and toHexString only read
 * it.
 */
package syvobex.common.nodes;

import syvobex.common.NumberCheck;

public class Color2 {

	private String hex;
	private int red = 0;
	private int green = 0;
	private int blue = 0;
	private int rgb = 0;

	public Color2(String hex, String name) {
		this.hex = hex;
		if (this.hex != null) {
			if (this.hex.indexOf("#") == 0) {
				this.hex = this.hex.substring(1, this.hex.length());
			}

			// With six or more digits, the first six are read as pairs and the rest are ignored.
			// Three to five digits use the short form on the first three. A null string or up to
			// two digits leaves every component at 0.
			if (this.hex.length() > 5) {
				this.red = NumberCheck.parseHex(this.hex.substring(0, 2));
				this.green = NumberCheck.parseHex(this.hex.substring(2, 4));
				this.blue = NumberCheck.parseHex(this.hex.substring(4, 6));
			} else if (this.hex.length() > 2) {
				// Short form: each digit is doubled, e.g. "abc" -> "aabbcc"
				this.red = NumberCheck.parseHex(this.hex.substring(0, 1) + this.hex.substring(0, 1));
				this.green = NumberCheck.parseHex(this.hex.substring(1, 2) + this.hex.substring(1, 2));
				this.blue = NumberCheck.parseHex(this.hex.substring(2, 3) + this.hex.substring(2, 3));
			}

		}


		// Packs the components as 0xRRGGBB; for example red 255, green 128 and blue 0 give
		// 16711680 + 32768 + 0 = 16744448.
		this.rgb = ((red << 16) + (green << 8) + blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	public int getRgb() {
		return rgb;
	}

	public String toHexString() {
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		// Writes each component as at least two lowercase hex digits, so 255, 128, 0 gives
		// "#ff8000".
		return String.format("#%02x%02x%02x", r, g, b);
	}
}
