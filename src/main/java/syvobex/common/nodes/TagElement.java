package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.operators.AttributeSet;
import syvobex.convert.MathStyleSheet;

public final class TagElement extends MathNode {
	private AttributeSet node;

	/**
	 * Attributes with a null value are left out. The result gets one leading space when any
	 * attribute is present and is empty otherwise.
	 */
	private String buildAttributes() {
		StringBuffer result = new StringBuffer("");
		String value;
		if (node.getKeys() != null) {
			for (int i = 0; i < node.getKeys().size(); i++) {
				String key = (String) node.getKeys().get(i);
				value = (String) node.getValues().get(i);
				// Double quotes are escaped because values are written inside double-quoted
				// attributes.
				value = MathStyleSheet.replaceAllOccurrences(value, "\"", "&quot;");
				if (value != null) {
					result.append(key + "=\"" + value + "\" ");
				}
			}
		}
		if (result.toString().length() > 0) {
			return " " + result.toString();
		} else {
			return result.toString();
		}
	}

	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer("");
		if (!node.hasContent()) {
			result.append(MathStyleSheet.indent(context) + "<" + node.getLabel() + buildAttributes() +
					MathStyleSheet.tagSuffix(">", context));
			result.append(renderChildren(context));

			result.append(MathStyleSheet.indent(context) +
					"</" + node.getLabel() + MathStyleSheet.tagSuffix(">", context));
		} else {

			// Text content uses only the first text entry and stays on one line, without child
			// rendering or indentation. The text is decoded, so "&" is escaped too: it is parsed
			// and decoded again, and "&lt;" as text must not turn into "<"; a no-break space goes back
			// to "&nbsp;", which that decoding keeps, where a bare one becomes a space.
			String content = MathStyleSheet.replaceAllOccurrences(node.getText(0), "&", "&amp;");
			result.append(MathStyleSheet.indent(context) + "<" + node.getLabel()
					+ buildAttributes() + ">"
					+ MathStyleSheet.replaceAllOccurrences(MathStyleSheet.escapeAngleBrackets(content), "\u00a0", "&nbsp;")
					+ "</" + node.getLabel() +
					MathStyleSheet.tagSuffix(">", context));
		}

		return result.toString();
	}

	public final void setNode(AttributeSet node) {
		this.node = node;
	}

}
