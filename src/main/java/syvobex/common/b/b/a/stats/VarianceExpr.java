/*
 * Builds an mrow of an msup that raises the &#x3c3; operator to the number 2, followed by the
 * &#x2061; operator and an mfenced list of every child. The whole is returned as one string.
 */
package syvobex.common.b.b.a.stats;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class VarianceExpr extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$

		result.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// The msup opens at context.nested(1), and its two parts sit one level deeper at
		// context.nested(2).
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<msup" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// msup takes its base first and its exponent second, so this element must come before the
		// mn 2 or the wrong part is raised.
		result.append(MathStyleSheet.prefix(context.nested(2)) + "<mo>&#x3c3;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(2)) + "<mn>2</mn" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "</msup" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// Once the msup is closed, the &#x2061; operator separates the squared symbol from the
		// fenced argument list.
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2061;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		// Children are rendered at context.nested(2, false) inside the fence. An empty child list
		// leaves the fence empty.
		for (int i = 0; i < getChildren().size(); ++i)
			result.append(((MathNode) getChildren().get(i)).render(context.nested(2, false)));
		result.append(MathStyleSheet.prefix(context) + "</mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		return result.toString();
	}
}
