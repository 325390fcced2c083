/*
 * Turns LaTeX spacing commands into Space nodes using parallel name and width lists from
 * SpaceTables, matched by index. replaceSpaces recursively swaps tokens carrying the \latexSpace
 * prefix for a Space. splitSpaceCommands cuts direct text children at backslash space commands and
 * inserts Space nodes between the pieces.
 */
package syvobex.conversion.latex;

import syvobex.common.mathml.SpaceTables;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.Space;
import syvobex.conversion.mathml.TextElement;
import syvobex.conversion.mathml.TokenElement;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class Spaces {
	private static String spacePrefix = "\\latexSpace";

	private static Space createSpaceNode(String value) {
		// A node is a line break only when the looked-up width value is exactly newline.
		boolean isLinebreak = "newline".equals(value);
		return new Space(value, isLinebreak);
	}

	public static void replaceSpaces(MathNode node) {
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode) children.get(i);
			if (child instanceof TokenElement) {
				String content = child.getContent();
				if (content != null && content.indexOf(spacePrefix) == 0) {
					content = content.substring(spacePrefix.length(), content.length());
					String[] spaceNames = SpaceTables.spaceNames.split("\\|");
					String[] spaceWidths = SpaceTables.spaceWidths.split("\\|");
					// A name absent from the table falls back to 1em.
					String width = "1em";
					for (int j = 0; j < spaceNames.length; j++) {
						if (content.equals(spaceNames[j])) {
							width = spaceWidths[j];
							break;
						}
					}
					Space space = createSpaceNode(width);
					children.remove(i);
					children.add(i, space);
				}
			}
			replaceSpaces(child);
		}
	}

	public static String[] getSpaceNames() {
		return SpaceTables.spaceNames.split("\\|");
	}

	public static String getSpacePrefix() {
		return spacePrefix;
	}

	public static void splitSpaceCommands(MathNode node) {
		String[] spaceNames = SpaceTables.spaceNames.split("\\|");
		String[] spaceWidths = SpaceTables.spaceWidths.split("\\|");
		List children = node.getChildren();
		// Only direct children are scanned. A text node inserted at i+2 is reached later by this
		// loop, so further commands in it are split then.
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			if (child instanceof TextElement) {
				String content = child.getContent();
				for (int j = 0; j < spaceNames.length; j++) {
					if (spaceNames[j].length() > 0) {
						if (content.indexOf("\\"+spaceNames[j]) >= 0) {
							int pos = content.indexOf("\\"+spaceNames[j]);
							String rest = content.substring(pos + 1 + spaceNames[j].length(), content.length());
							// The names after this one are looked for in the part that is left.
							content = content.substring(0, pos);
							child.setContent(content);
							Space space = createSpaceNode(spaceWidths[j]);
							// Each later match inserts its Space at i+1 again, ahead of earlier
							// ones, which keeps order. For "a\X b\Y c" with Y matched first, the
							// list ends a, X, " b", Y, " c".
							children.add(i + 1, space);
							// A rest that is only whitespace gets no node of its own.
							if (MathStyleSheet.trimWhitespace(rest).length() > 0) {
								TextElement textNode = new TextElement();
								textNode.setContent(rest);
								children.add(i + 2, textNode);
							}
						}
					}
				}
			}
		}
	}
}
