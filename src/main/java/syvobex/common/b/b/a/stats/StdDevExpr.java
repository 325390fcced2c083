/*
 * Builds an mrow of the &#x3c3; operator, the &#x2061; operator and an mfenced list of every
 * child, and returns it as one string.
 */
package syvobex.common.b.b.a.stats;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class StdDevExpr extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$

		result.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// The leading entity is emitted as an mo element, not an mi, at context.nested(1) beside
		// the operator and the fence.
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x3c3;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2061;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		// Every child goes inside the fence at context.nested(2, false). With no children, the
		// fence is written with nothing between its tags.
		for (int i = 0; i < getChildren().size(); ++i)
			result.append(((MathNode) getChildren().get(i)).render(context.nested(2, false)));
		result.append(MathStyleSheet.prefix(context) + "</mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// The outer mrow closes only after the fence, so the fence stays inside it.
		result.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		return result.toString();
	}
}
