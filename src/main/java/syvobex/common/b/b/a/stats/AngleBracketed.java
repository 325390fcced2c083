/*
 * Renders all children in order inside an mfenced element whose open and close attributes are the
 * &#x27E8; and &#x27E9; entities.
 */
package syvobex.common.b.b.a.stats;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class AngleBracketed extends MathNode {
	@Override
	public final String render(RenderContext context) {
		StringBuffer result = new StringBuffer(""); //$NON-NLS-1$

		result.append(MathStyleSheet.prefix(context) + "<mfenced open='&#x27E8;' close='&#x27E9;'" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		// Children use context.nested(1, false), one level inside the fence. With no children,
		// only the two fence tags are emitted.
		for (int i = 0; i < getChildren().size(); ++i)
			result.append(((MathNode) getChildren().get(i)).render(context.nested(1, false)));

		result.append(MathStyleSheet.prefix(context) + "</mfenced" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		return result.toString();
	}
}
