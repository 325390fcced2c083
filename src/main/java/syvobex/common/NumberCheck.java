package syvobex.common;

import java.util.List;

import syvobex.common.layout.LayoutNode;

/**
 * Reads numbers and flags from the strings of attributes and tables, with a
 * fallback value where the string does not hold one.
 */
public final class NumberCheck {

	private NumberCheck() {
	}

	/**
	 * @param s a string
	 * @return true if s is a decimal number: digits with at most one decimal
	 *         point, and no sign.
	 */
	public static boolean isNumber(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		// digit records that at least one digit was seen and point that a decimal point was
		// already used, so a second '.' falls through and fails. Examples: "1.5", ".5" and "5."
		// are numbers; "1.2.3", "-1" and "1e3" are not.
		boolean digit = false;
		boolean point = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if (c == '.' && !point) {
				point = true;
			} else {
				return false;
			}
		}
		// A string of only a point, such as ".", has no digit and is not a number.
		return digit;
	}

	/** Same as {@link #isNumber(String)}. */
	public static boolean isNumeric(String s) {
		return isNumber(s);
	}

	/**
	 * @param d a number
	 * @return false if d is NaN or infinite.
	 */
	public static boolean isValidNumber(double d) {
		return !Double.isNaN(d) && !Double.isInfinite(d);
	}

	/**
	 * @param s a string
	 * @return the number s holds, or NaN if it holds none.
	 */
	public static double toDouble(String s) {
		if (s == null) {
			return Double.NaN;
		}
		try {
			// Double.parseDouble takes more than isNumber does, such as a sign, an exponent, "NaN"
			// and "Infinity", so "-1e3" gives -1000.0 here.
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/**
	 * @param s            a string
	 * @param defaultValue the value if s holds no number
	 * @return the number s holds, or defaultValue.
	 */
	public static double parseDouble(String s, double defaultValue) {
		double d = toDouble(s);
		// "NaN", "Infinity" and values too large for a double, such as "1e400", all fall back to
		// defaultValue.
		return isValidNumber(d) ? d : defaultValue;
	}

	/** Same as {@link #parseDouble(String, double)}. */
	public static double parseOrDefault(String s, double defaultValue) {
		return parseDouble(s, defaultValue);
	}

	/** Same as {@link #parseDouble(String, double)}. */
	public static double checkNumber(String s, double defaultValue) {
		return parseDouble(s, defaultValue);
	}

	/**
	 * @param s            a string
	 * @param defaultValue the value if s holds no integer
	 * @return the decimal integer s holds, or defaultValue.
	 */
	public static int parseInt(String s, int defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// The trim is needed because Integer.parseInt does not accept surrounding blanks. A
			// sign is taken, so "-5" gives -5; a value outside the int range, such as
			// "3000000000", gives defaultValue.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Same as {@link #parseInt(String, int)}. */
	public static int parseIntOrDefault(String s, int defaultValue) {
		return parseInt(s, defaultValue);
	}

	/** Same as {@link #parseInt(String, int)}. */
	public static int parseOr(String s, int defaultValue) {
		return parseInt(s, defaultValue);
	}

	/** Same as {@link #parseInt(String, int)}. */
	public static int parseIndex(String s, int defaultValue) {
		return parseInt(s, defaultValue);
	}

	/**
	 * @param hex a hexadecimal number
	 * @return its value, or 0 if it holds none.
	 */
	public static int parseHex(String hex) {
		if (hex == null) {
			return 0;
		}
		try {
			// No "0x" prefix is taken, so "0x1F" gives 0, while "1F" gives 31. A result of 0
			// cannot be told apart from a string that holds 0.
			return Integer.parseInt(hex.trim(), 16);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Same as {@link #parseHex(String)}: the tables hold their codes in hexadecimal. */
	public static int toInt(String hex) {
		return parseHex(hex);
	}

	/**
	 * @param s            "true" or "false", in any case
	 * @param defaultValue the value for any other string
	 * @return the flag s holds, or defaultValue.
	 */
	public static boolean parseBoolean(String s, boolean defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		String t = s.trim();
		if (t.equalsIgnoreCase("true")) {
			return true;
		}
		if (t.equalsIgnoreCase("false")) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * @param code a Unicode code point
	 * @return the string of that character.
	 */
	public static String toCharString(int code) {
		// Character.toChars throws IllegalArgumentException for a value that is not a valid code
		// point. A code point above 0xFFFF gives two chars, a surrogate pair.
		return new String(Character.toChars(code));
	}

	/**
	 * Writes a layout tree as text, one element a line.
	 *
	 * @param node    the root of the tree
	 * @param options the indent and line end to use
	 * @param deep    true to write the children too
	 * @return the text.
	 */
	public static String format(LayoutNode node, FormatOptions options, boolean deep) {
		// One buffer is shared by the whole recursion, so the lines come out in depth-first order.
		StringBuffer buffer = new StringBuffer();
		format(node, options, deep, 0, buffer);
		return buffer.toString();
	}

	private static void format(LayoutNode node, FormatOptions options, boolean deep, int level, StringBuffer buffer) {
		// The indent is repeated once per level; with an indent of two spaces, level 3 gives six
		// spaces.
		for (int i = 0; i < level; i++) {
			buffer.append(options.getIndent());
		}
		// A node without an element name is written by its class name, so no line is left blank.
		String name = node.getElementName() != null ? node.getElementName() : node.getClass().getName();
		buffer.append(name);
		if (node.getLabel() != null) {
			buffer.append(" [" + node.getLabel() + "]");
		}
		buffer.append(options.getNewline());
		List children = node.getChildren();
		if (deep && children != null) {
			for (int i = 0; i < children.size(); i++) {
				// Children that are not LayoutNode are skipped, along with anything below them.
				if (children.get(i) instanceof LayoutNode) {
					format((LayoutNode) children.get(i), options, true, level + 1, buffer);
				}
			}
		}
	}
}
