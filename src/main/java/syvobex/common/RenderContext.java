package syvobex.common;

/**
 * The state handed down while a content tree is rendered to presentation
 * MathML: the indent level of the current element, whether the output is
 * formatted (indented, one element a line), and whether the element being
 * rendered must put its content in parentheses.
 * <p>
 * A context is never changed; the methods that go one or more levels deeper
 * return a new context.
 */
public class RenderContext {

	/**
	 * All fields are final, so one context can be handed to several children and none of them can
	 * change it for the others.
	 */
	private final int indentLevel;

	private final boolean formatted;

	private final boolean parens;

	/**
	 * Creates a context that asks for no parentheses.
	 *
	 * @param indentLevel the indent level
	 * @param formatted   true if the output is indented and split in lines
	 */
	public RenderContext(int indentLevel, boolean formatted) {
		this(indentLevel, formatted, false);
	}

	/**
	 * @param indentLevel the indent level
	 * @param formatted   true if the output is indented and split in lines
	 * @param parens      true if the rendered element must be put in parentheses
	 */
	public RenderContext(int indentLevel, boolean formatted, boolean parens) {
		this.indentLevel = indentLevel;
		this.formatted = formatted;
		this.parens = parens;
	}

	public int getIndentLevel() {
		return indentLevel;
	}

	public boolean isFormatted() {
		return formatted;
	}

	/**
	 * @return true if the element rendered in this context must put its
	 *         content in parentheses.
	 */
	public boolean needsParens() {
		return parens;
	}

	/**
	 * @param levels the number of levels to go deeper
	 * @param parens true if the child must put its content in parentheses
	 * @return a context the given number of levels deeper.
	 */
	public RenderContext deeper(int levels, boolean parens) {
		// Only the indent level and the formatted flag carry over. The parens flag is set anew by
		// each call and is not inherited: at level 2, deeper(1, true) gives level 3 with
		// parentheses, and a deeper(1) from that gives level 4 without. A levels value of 0
		// changes only the flag.
		return new RenderContext(indentLevel + levels, formatted, parens);
	}

	/**
	 * @param levels the number of levels to go deeper
	 * @return a context the given number of levels deeper, that asks for no
	 *         parentheses.
	 */
	public RenderContext deeper(int levels) {
		return deeper(levels, false);
	}

	/** Same as {@link #deeper(int)}. */
	public RenderContext indented(int levels) {
		// This method and the ones below it only forward to deeper.
		return deeper(levels);
	}

	/** Same as {@link #deeper(int, boolean)}. */
	public RenderContext indented(int levels, boolean parens) {
		return deeper(levels, parens);
	}

	/** Same as {@link #deeper(int, boolean)}. */
	public RenderContext indentedWith(int levels, boolean parens) {
		return deeper(levels, parens);
	}

	/** Same as {@link #deeper(int)}. */
	public RenderContext nested(int levels) {
		return deeper(levels);
	}

	/** Same as {@link #deeper(int, boolean)}. */
	public RenderContext nested(int levels, boolean parens) {
		return deeper(levels, parens);
	}

	/** Same as {@link #deeper(int)}. */
	public RenderContext withDepth(int levels) {
		return deeper(levels);
	}

	/** Same as {@link #deeper(int, boolean)}. */
	public RenderContext withDepth(int levels, boolean parens) {
		return deeper(levels, parens);
	}

	/** Same as {@link #deeper(int)}. */
	public RenderContext withLevel(int levels) {
		return deeper(levels);
	}
}
