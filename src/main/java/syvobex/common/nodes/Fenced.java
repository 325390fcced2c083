/*
 * Renders its first child as a head, followed by the remaining children in an mfenced element.
 * Heads of the integral and derivative types render themselves with the unchanged context, and the
 * remaining children are then not written by this node. Any other head is written at this node's
 * depth inside an mrow, and an mfenced one level deeper holds the other children.
 */
package syvobex.common.nodes;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.b.b.a.derivative.Derivative;
import syvobex.common.b.b.a.derivative.DerivativePowerWriter;
import syvobex.common.b.b.a.derivative.DerivativeRenderer;
import syvobex.common.b.b.a.derivative.IntegralWriter;
import syvobex.common.b.b.a.derivative.PartialDerivativeWriter;
import syvobex.convert.MathStyleSheet;

public final class Fenced extends MathNode {
	@Override
	public final String render(RenderContext context) {

		MathNode shape = (MathNode) getChildren().get(0);
		// For these five types this node returns the head's own output and adds no mrow or mfenced
		// of its own.
		if ((shape instanceof IntegralWriter)
				|| (shape instanceof Derivative)
				|| (shape instanceof DerivativePowerWriter)
				|| (shape instanceof DerivativeRenderer)
				|| (shape instanceof PartialDerivativeWriter)) {
			return shape.render(context);
		} else {
			StringBuffer result = new StringBuffer("");
			result.append(MathStyleSheet.indent(context) + "<mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			result.append(shape.render(context.withDepth(0, true)));
			result.append(MathStyleSheet.indent(context.withDepth(1)) + "<mfenced"
					+ MathStyleSheet.tagSuffix(">", context));
			// Starts at 1 because child 0 is the head; with only a head, an empty mfenced pair is
			// still emitted.
			for (int i = 1; i < getChildren().size(); i++) {
				MathNode node = (MathNode) getChildren().get(i);
				result.append(node.render(context.withDepth(1)));
			}
			result.append(MathStyleSheet.indent(context.withDepth(1)) + "</mfenced"
					+ MathStyleSheet.tagSuffix(">", context));
			result.append(MathStyleSheet.indent(context) + "</mrow"
					+ MathStyleSheet.tagSuffix(">", context));
			return result.toString();
		}
	}
}
