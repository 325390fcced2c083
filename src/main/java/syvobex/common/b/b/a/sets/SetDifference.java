/*
 * Renders a set difference as an mrow of the left child, the &#x2216; operator and the right
 * child, and returns the markup as a string.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class SetDifference extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Child 0 is the set being reduced and child 1 the set removed from it, and extra children
		// are ignored.
		MathNode lhs = (MathNode) getChildren().get(0);
		MathNode rhs = (MathNode) getChildren().get(1);

		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$
		result.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(lhs.render(context.nested(1)));
		// The operator shares the operands' context.nested(1) level, so all three are siblings
		// inside the mrow.
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2216;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		result.append(rhs.render(context.nested(1)));

		result.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		return result.toString();
	}
}
