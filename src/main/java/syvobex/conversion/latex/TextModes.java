/*
 * Replaces each \latexTextMode marker token and the node after it by a TextElement, then recurses
 * into every child. The TextElement takes that node's content and a font name chosen by the mode
 * suffix. Modes with no branch, such as mbox and text, keep the style the TextElement was created
 * with.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TextElement;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class TextModes {
	private static String textModePrefix = "\\latexTextMode";
	/**
	 * Each name that begins another name is listed after it, e.g. textsf after textsfbi, textsfb
	 * and textsfi, and text after every text-prefixed name. The bars yield a leading empty entry
	 * when split.
	 */
	private static String textModeNames = "|textnormal|textrm|textit|textbf|textbi|textsfbi|textsfb|textsfi|textsf|texttt|textcalb|textcal|textfrakb|textfrak|textbbbi|textbbb|textbbi|textbb|textscrb|textscr|mbox|text|emph|";

	public static void applyTextModes(MathNode node) {
		List<MathNode> children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = children.get(i);
			if (child instanceof TokenElement) {
				String content = child.getContent();
				if (content != null && content.indexOf(textModePrefix) == 0) {
					// A marker at the end of the list has no argument and is left alone.
					if (i + 1 < children.size()) {
						content = content.substring(textModePrefix.length(), content.length());
						MathNode nextNode = children.get(i + 1);
						TextElement textNode = new TextElement();
						// Several suffixes share a font: textnormal and textrm give normal, textbf
						// and emph give bold, textcal and textscr give script, and textcalb and
						// textscrb give bold-script.
						if ("textnormal".equals(content) || "textrm".equals(content)) {
							textNode.getStyle().setFontName("normal");
						} else if ("textit".equals(content)) {
							textNode.getStyle().setFontName("italic");
						} else if ("textbf".equals(content) || "emph".equals(content)) {
							textNode.getStyle().setFontName("bold");
						} else if ("textbi".equals(content)) {
							textNode.getStyle().setFontName("bold-italic");
						} else if ("textsf".equals(content)) {
							textNode.getStyle().setFontName("sans-serif");
						} else if ("textsfb".equals(content)) {
							textNode.getStyle().setFontName("bold-sans-serif");
						} else if ("textsfi".equals(content)) {
							textNode.getStyle().setFontName("sans-serif-italic");
						} else if ("textsfbi".equals(content)) {
							textNode.getStyle().setFontName("sans-serif-bold-italic");
						} else if ("texttt".equals(content)) {
							textNode.getStyle().setFontName("monospace");
						} else if ("textfrak".equals(content)) {
							textNode.getStyle().setFontName("fraktur");
						} else if ("textfrakb".equals(content)) {
							textNode.getStyle().setFontName("bold-fraktur");
						} else if ("textcal".equals(content)) {
							textNode.getStyle().setFontName("script");
						} else if ("textcalb".equals(content)) {
							textNode.getStyle().setFontName("bold-script");
						} else if ("textbb".equals(content)) {
							textNode.getStyle().setFontName("double-struck");
						} else if ("textbbb".equals(content)) {
							textNode.getStyle().setFontName("bold-double-struck");
						} else if ("textbbi".equals(content)) {
							textNode.getStyle().setFontName("double-struck-italic");
						} else if ("textbbbi".equals(content)) {
							textNode.getStyle().setFontName("double-struck-bold-italic");
						} else if ("textscr".equals(content)) {
							textNode.getStyle().setFontName("script");
						} else if ("textscrb".equals(content)) {
							textNode.getStyle().setFontName("bold-script");
						}
						// Only the next node's own content is copied, so any children it has are
						// not carried into the TextElement.
						textNode.setContent(nextNode.getContent());
						children.remove(i);
						children.remove(i);
						children.add(i, textNode);
						// i-- makes the loop revisit index i, now holding the TextElement.
						i--;
					}
				}
			}
			applyTextModes(child);
		}
	}

	public static String[] getTextModeNames() {
		return textModeNames.split("\\|");
	}

	public static String getTextModePrefix() {
		return textModePrefix;
	}
}
