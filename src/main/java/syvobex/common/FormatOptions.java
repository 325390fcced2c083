package syvobex.common;

/**
 * How a tree is written out as text: the string put before a line for each
 * level, and the string that ends a line.
 */
public class FormatOptions {

	/** Two spaces a level, one line a node. */
	public static final FormatOptions DEFAULT = new FormatOptions();

	private String indent = "  ";

	private String newline = "\n";

	public FormatOptions() {
	}

	/**
	 * Values are stored as given, null included.
	 */
	public FormatOptions(String indent, String newline) {
		this.indent = indent;
		this.newline = newline;
	}

	public String getIndent() {
		return indent;
	}

	public void setIndent(String indent) {
		this.indent = indent;
	}

	public String getNewline() {
		return newline;
	}

	public void setNewline(String newline) {
		this.newline = newline;
	}

	/**
	 * Takes over the values of other.
	 *
	 * @param other the options to copy; null leaves these unchanged
	 */
	public void mergeFrom(FormatOptions other) {
		if (other == null) {
			return;
		}
		// Both values are taken even when other holds the defaults.
		this.indent = other.indent;
		this.newline = other.newline;
	}
}
