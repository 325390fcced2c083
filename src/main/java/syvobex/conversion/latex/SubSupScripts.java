/*
 * Handles sub- and superscripts in stages. bracesInScripts rewrites math-mode text so each
 * unescaped _ and ^ has braced operands. groupScripts folds base, operator and script into a
 * MultiScript, reusing one already on the left, so x_a^b gives one node. convertLimitOperators
 * handles \latexSubSup prescript and bar markers, and a marker before a base passes its suffix as
 * the limits setting.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathMode;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.MathOperator;
import syvobex.conversion.mathml.MultiScript;
import syvobex.conversion.mathml.TokenElement;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class SubSupScripts {
	private static String limitNames = "|nolimits|limits|prescript|";
	private static String subSupPrefix = "\\latexSubSup";

	// Trims around each script operator and wraps single neighbouring chars in braces
	private static String braceScripts(String str, String key) {
		int next = -1;
		while (true) {
			int pos = str.indexOf(key, next);
			if (pos == -1) {
				return str;
			}
			// An escaped "\_" is the character, not a script
			if (pos > 0 && str.charAt(pos - 1) == '\\') {
				next = pos + 1;
				continue;
			}
			String head = str.substring(0, pos);
			// pos++ relies on a one-char key, which holds for the _ and ^ passed in.
			pos++;
			String tail = str.substring(pos, str.length());

			head = MathStyleSheet.trimWhitespace(head);
			tail = MathStyleSheet.trimWhitespace(tail);

			str = head + key + tail;

			// Trace for "x _ 2": trimming gives "x_2", and the left char becomes "{x}_2" with pos
			// moved 2 onto the key. The right char then gives "{x}_{2}". Only one char is braced
			// per side, so "x_12" yields "{x}_{1}2".
			pos = head.length();
			if (pos > 0) {
				int prev = pos - 1;
				char chr = str.charAt(prev);
				if (chr != '}') {
					str = str.substring(0, prev) + "{" + chr + "}" + str.substring(pos, str.length());
					pos += 2;
				}
			}
			if (pos < str.length() - 1) {
				int after = pos + 1;
				char chr = str.charAt(after);
				if (chr != '{') {
					str = str.substring(0, after) + "{" + chr + "}" + str.substring(pos + 2, str.length());
				}
			}
			next = pos + key.length();
		}
	}

	public static void bracesInScripts(MathNode node)
	{
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			if (child instanceof MathMode) {
				String content = child.getContent();
				// Underscores are handled before carets, and only direct children are visited.
				content = braceScripts(content, "_");
				content = braceScripts(content, "^");
				child.setContent(content);
			}
		}
	}

	public static String[] getLimitNames() {
		return limitNames.split("\\|");
	}

	public static String getSubSupPrefix() {
		return subSupPrefix;
	}

	public static void groupScripts(MathNode node) {
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			if (i > 0 && i < children.size() - 1) {
				if (child instanceof TokenElement) {
					String content = child.getContent();
					if (content != null && ("_".equals(content) || "^".equals(content))) {
						MathNode leftNode = (MathNode)children.get(i - 1);
						MathNode rightNode = (MathNode)children.get(i + 1);
						// The right node is removed first so that index i still points at the
						// operator.
						children.remove(i + 1);
						children.remove(i);
						MultiScript multiScript;
						if (leftNode instanceof MultiScript) {
							multiScript = (MultiScript)leftNode;
						} else {
							String limits = null;
							// With a marker at i-1 the real base sits at i-2. The MultiScript
							// replaces the marker, then the base is removed, leaving the
							// MultiScript at i-2.
							if (leftNode.getContent() != null && leftNode.getContent().indexOf(subSupPrefix) == 0 && i > 1) {
								String leftContent = leftNode.getContent();
								limits = leftContent.substring(subSupPrefix.length(), leftContent.length());
								leftNode = (MathNode)children.get(i - 2);
							}
							multiScript = new MultiScript(leftNode);
							multiScript.setLimits(limits);
							children.remove(i - 1);
							children.add(i - 1, multiScript);
							if (limits != null) {
								children.remove(i - 2);
							}
						}
						if ("_".equals(content)) {
							multiScript.addPostSubscript(rightNode);
						} else {
							multiScript.addPostSuperscript(rightNode);
						}
						// The loop resumes at the MultiScript's slot, or just after it when a
						// marker was folded. A following operator therefore finds the MultiScript
						// on its left and adds to it.
						i -= 2;
					}
				}
			}
			groupScripts(child);
		}
	}

	public static void convertLimitOperators(MathNode node) {
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			// Both rewrites need three nodes after the marker, so a marker among the last three
			// children stays in place. The children are read in the order superscript, subscript,
			// base.
			if (i < children.size() - 3) {
				if (child instanceof TokenElement) {
					String content = child.getContent();
					if (content != null) {
						if (content.equals(subSupPrefix + "prescript")) {
							TokenElement superscript = (TokenElement)children.get(i + 1);
							TokenElement subscript = (TokenElement)children.get(i + 2);
							TokenElement base = (TokenElement)children.get(i + 3);
							MultiScript multiScript;
							if (base instanceof MultiScript) {
								multiScript = (MultiScript)base;
							} else {
								multiScript = new MultiScript(base);
								children.remove(i + 3);
								children.add(i + 3, multiScript);
							}
							children.remove(i + 2);
							children.remove(i + 1);
							children.remove(i);
							multiScript.addPreSubscript(subscript);
							multiScript.addPreSuperscript(superscript);
							// After three removals the MultiScript sits at i; i-- lets the loop
							// revisit it.
							i--;
						} else if (content.equals(subSupPrefix + "bar")) {
							TokenElement nucleus = (TokenElement)children.get(i + 1);
							// The nucleus is always wrapped in a new MultiScript here, unlike the
							// prescript case, which reuses an existing one.
							MultiScript multiScript = new MultiScript(nucleus);
							multiScript.setLimits("limits");
							children.remove(i + 1);
							children.add(i + 1, multiScript);
							children.remove(i);

							MathOperator mathOperator = new MathOperator(MathStyleSheet.decodeEntity("&oline;")); //$NON-NLS-1$
							multiScript.addPostSuperscript(mathOperator);
							i--;
						}
					}
				}
			}
			convertLimitOperators(child);
		}
	}
}
