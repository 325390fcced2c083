/*
 * Converts LaTeX matrix environments in two stages sharing the \matrixLatex prefix.
 * wrapMatrixEnvironments rewrites source text so each \begin{env} becomes a braced marker token
 * plus an opening brace, and each \end{env} becomes a closing brace. groupMatrices then finds each
 * marker token in a MathNode tree and folds it, together with the node after it, into a Matrix.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.Matrix;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TokenElement;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class MatrixEnvironments {
	private static String matrixPrefix = "\\matrixLatex";
	private static String matrixNames = "|array|smallmatrix|matrix|matrix*|pmatrix|pmatrix*|bmatrix|bmatrix*|Bmatrix|Bmatrix*|vmatrix|vmatrix*|Vmatrix|Vmatrix*|cases|";

	public static String wrapMatrixEnvironments(String str) {
		String[] matrixEnvs = matrixNames.split("\\|");
		for (int i = 0; i < matrixEnvs.length; i++) {
			String matrixEnv = matrixEnvs[i];
			if (matrixEnv.length() > 0) {
				str = rewriteEnvironment(str, "begin{" + matrixEnv + "}", matrixEnv, true);
				str = rewriteEnvironment(str, "end{" + matrixEnv + "}", matrixEnv, false);
			}
		}
		return str;
	}

	// Turns "\begin{env}" into a prefix token group and "\end{env}" into a closing brace
	private static String rewriteEnvironment(String str, String key,
			String matrixEnv, boolean begin) {
		// Starting at -1 makes the first indexOf scan from index 0; next then moves past each
		// replacement so the inserted text is not matched again.
		int next = -1;
		while (true) {
			int pos = str.indexOf("\\"+key, next);
			if (pos == -1) {
				return str;
			}
			// T means a column group follows the command. For plain names that is a brace; for
			// starred names it is a bracketed option turned into braces. Otherwise the marker ends
			// in F.
			String star = "T";
			int pos2 = matrixEnv.indexOf("*");
			if (pos2 >= 0) {
				pos2 = pos + key.length() + 1; // Position of the char after the command
				if (pos2 < str.length() && str.charAt(pos2) == '[') {
					str = MathStyleSheet.replaceFrom(str, pos, "[", "{");
					str = MathStyleSheet.replaceFrom(str, pos, "]", "}");
				} else {
					star = "F";
				}
			} else {
				pos2 = pos + key.length() + 1; // Position of the char after the command
				if (pos2 >= str.length() || str.charAt(pos2) != '{') {
					star = "F";
				}
			}
			if (begin) {
				// For example "\begin{array}{cc}" becomes "{\matrixLatexarrayT}{{cc}". The offset
				// then skips prefix, name and the 4 added chars "{", star and "}{".
				str = str.substring(0, pos) + "{" + matrixPrefix + matrixEnv + star + "}{" + str.substring(pos+1+key.length(), str.length());
				pos += matrixPrefix.length() + matrixEnv.length() + 4;
			} else {
				str = str.substring(0, pos) + "}" + str.substring(pos+1+key.length(), str.length());
				pos++;
			}
			next = pos;
		}
	}

	public static void groupMatrices(MathNode node) {
		List children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			if (child instanceof TokenElement) {
				if (i < children.size() - 1) {
					String content = child.getContent();
					if (content != null && content.indexOf(matrixPrefix) == 0) {
						// For content \matrixLatexarrayT the name is array and the last char T
						// sets hasColumnLines. The first child of the following body then becomes
						// the column lines and the rest become rows.
						content = content.substring(matrixPrefix.length(), content.length());
						String matrixEnv = content.substring(0, content.length() - 1);
						boolean hasColumnLines = "T".equals(content.substring(matrixEnv.length(), content.length()));
						Matrix matrix = new Matrix(matrixEnv);
						MathNode temp = (MathNode)children.get(i + 1);
						List matrixRows = temp.getChildren();
						// A body of one row was already collapsed to a block holding its text,
						// which is then the only row content, split in place like the others.
						if (matrixRows.isEmpty() && temp.getContent() != null) {
							temp.setBraced(false);
							matrixRows = java.util.Collections.singletonList(temp);
						}
						for (int col = 0; col < matrixRows.size(); col++) {
							MathNode rowNode = (MathNode)matrixRows.get(col);
							if (hasColumnLines && col == 0) {
								matrix.setColumnLines(rowNode.getContent());
							} else {
								matrix.getChildren().add(rowNode);
							}
						}
						// Both removals use index i because the list shifts left; i-- revisits the
						// slot that now holds the Matrix.
						children.remove(i);
						children.remove(i);
						children.add(i, matrix);
						i--;
					}
				}
			}
		}

		children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode child = (MathNode)children.get(i);
			groupMatrices(child);
		}
	}
}
