/*
 * Replaces each token whose content starts with the \latexPhantom prefix, together with the node
 * right after it, by a Phantom wrapping that node. The same search is then repeated in every
 * child, the new Phantom included.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.Phantom;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class Phantoms {
	private static String phantomPrefix = "\\latexPhantom";
	private static String phantomNames = "|phantom|hphantom|";

	public static void wrapPhantoms(MathNode node) {
		List<MathNode> children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = children.get(i);
			if (child instanceof TokenElement) {
				if (i < children.size() - 1) {
					String content = child.getContent();
					if (content != null && content.indexOf(phantomPrefix) == 0) {
						MathNode nextNode = children.get(i + 1);
						Phantom phantom = new Phantom(nextNode);
						// The marker is removed first, so the wrapped node shifts down to i and
						// the second removal drops it.
						children.remove(i);
						children.remove(i);
						children.add(i, phantom);
					}
				}
			}
		}
		children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = children.get(i);
			wrapPhantoms(child);
		}
	}

	public static String[] getPhantomNames() {
		// The leading bar yields an empty first entry; split drops the trailing one.
		return phantomNames.split("\\|");
	}

	public static String getPhantomPrefix() {
		return phantomPrefix;
	}
}
