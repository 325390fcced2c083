package syvobex.convert;

import syvobex.common.RenderContext;

/**
 * Writes the indentation and the line ends of the presentation MathML that
 * the content nodes render.
 */
public final class Generator {

	/**
	 * Only static helpers; both pass the work on to MathStyleSheet.
	 */
	private Generator() {
	}

	/**
	 * @param context the render context
	 * @return the indentation prefix of the context's level.
	 */
	public static String indent(RenderContext context) {
		return MathStyleSheet.indentString(context);
	}

	/**
	 * @param code    the end of the tag
	 * @param context the render context
	 * @return the code, followed by a new line if the context is formatted.
	 */
	public static String tagEnd(String code, RenderContext context) {
		return MathStyleSheet.appendNewlineIf(code, context);
	}
}
