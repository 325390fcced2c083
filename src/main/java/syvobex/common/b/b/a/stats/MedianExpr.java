/*
 * Builds an mrow of the identifier median, the &#x2061; operator and an mfenced list of every
 * child, and returns it as one string.
 */
package syvobex.common.b.b.a.stats;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * Renders median(...) as presentation markup.
 */
public final class MedianExpr extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$

		result.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// The name, the &#x2061; operator and the opening mfenced tag sit at context.nested(1), as
		// siblings inside the mrow.
		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mi>median</mi" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2061;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		result.append(MathStyleSheet.prefix(context.nested(1)) + "<mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		// Children are rendered at context.nested(2, false), one level below the fence that holds
		// them. With no children, the fence is left empty.
		for (int i = 0; i < getChildren().size(); ++i)
			result.append(((MathNode) getChildren().get(i)).render(context.nested(2, false)));
		result.append(MathStyleSheet.prefix(context) + "</mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// The mrow is closed last, after the fence, so the tags nest properly.
		result.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		return result.toString();
	}
}
