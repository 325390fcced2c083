/*
 * Folds each token starting with the \latexRoot prefix and the node after it into a Root, taking
 * an optional degree node in between, then recurses into every child.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.Root;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class Roots {
	private static String rootPrefix = "\\latexRoot";
	private static String rootNames = "|sqrt|";

	public static void wrapRoots(MathNode node) {
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			if (child instanceof TokenElement) {
				if (i < children.size() - 1) {
					String content = child.getContent();
					if (content != null && content.indexOf(rootPrefix) == 0) {
						MathNode nextNode = (MathNode)children.get(i + 1);
						String degreeStr = null;
						// An optional "[n]" node before the radicand holds the degree
						if (i < children.size() - 2) {
							content = nextNode.getContent();
							// A node counts as a degree only if it starts with [ and its first ]
							// is its last char, so "[3]" gives degree "3". This case needs a third
							// node to serve as the radicand.
							if (content != null && content.indexOf("[") == 0 && content.indexOf("]") == content.length() - 1) {
								degreeStr = content.substring(1, content.length() - 1);
								nextNode = (MathNode)children.get(i + 2);
								// Removing the marker here leaves the degree at i, so the two
								// removals below drop degree and radicand. Without a degree they
								// drop marker and radicand.
								children.remove(i);
							}
						}
						Root root = new Root(nextNode, degreeStr);
						children.remove(i);
						children.remove(i);
						children.add(i, root);
					}
				}
			}
		}

		children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			wrapRoots(child);
		}
	}

	public static String[] getRootNames() {
		return rootNames.split("\\|");
	}

	public static String getRootPrefix() {
		return rootPrefix;
	}
}
