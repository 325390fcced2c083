/*
 * Renders each child, in order, inside an mfenced element whose open and close attributes are
 * braces.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class SetBraces extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$

		result.append(MathStyleSheet.prefix(context) + "<mfenced open='{' close='}'" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// Each child gets context.nested(1). With no children, the result is just the opening and
		// closing mfenced tags.
		for (int i = 0; i < getChildren().size(); ++i)
			result.append(((MathNode) getChildren().get(i)).render(context.nested(1)));

		result.append(MathStyleSheet.prefix(context) + "</mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		return result.toString();
	}
}
