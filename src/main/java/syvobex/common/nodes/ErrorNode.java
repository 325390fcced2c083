package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class ErrorNode extends MathNode {


	@Override
	public final String render(RenderContext context) {
		// The first child supplies only its name as the message text and is never rendered itself.
		// The text is escaped, so markup characters in it stay text.
		MathNode msg = (MathNode) getChildren().get(0);
		StringBuffer result = new StringBuffer("");
		result.append(MathStyleSheet.indent(context.withDepth(1)) +
				"<merror" + MathStyleSheet.tagSuffix(">", context));
		result.append(MathStyleSheet.indent(context.withDepth(2)) +
				"<mtext>" + MathStyleSheet.escapeAngleBrackets(
						MathStyleSheet.replaceAllOccurrences(msg.getName(), "&", "&amp;")) + "</mtext" + MathStyleSheet.tagSuffix(">", context));
		// The colon is added only when there are details to follow it.
		if (getChildren().size() > 1) {
			result.append(MathStyleSheet.indent(context.withDepth(2)) + "<mo>:</mo"
					+ MathStyleSheet.tagSuffix(">", context));
			for (int i = 1; i < getChildren().size(); i++) {
				MathNode node = (MathNode) getChildren().get(i);
				result.append(node.render(context.withDepth(2)));
			}
		}
		result.append(MathStyleSheet.indent(context.withDepth(1)) +
				"</merror" + MathStyleSheet.tagSuffix(">", context));

		return result.toString();
	}


}
