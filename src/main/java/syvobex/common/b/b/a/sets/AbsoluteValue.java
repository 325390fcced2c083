/*
 * Renders the first child between two | operator elements inside an mrow and returns the markup as
 * one string.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class AbsoluteValue extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Only child 0 is read, and any further children are left out of the output.
		MathNode arg = (MathNode) getChildren().get(0);

		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$
		result.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		// Both bars and the argument use context.nested(1), which places them one level inside the
		// mrow that prefix(context) opens and closes.
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>|</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		result.append(arg.render(context.nested(1)));
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>|</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		return result.toString();
	}
}
