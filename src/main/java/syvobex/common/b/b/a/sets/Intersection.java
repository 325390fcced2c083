/*
 * Renders an intersection either as a big operator over a set builder or as an infix chain of all
 * its children.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.MathStyleSheet;

public final class Intersection extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Exactly two children with a SetBuilder as the second are handed to the inherited
		// renderLimits with the &#x22c2; entity.
		if (getChildren().size() == 2 && getChildren().get(1) instanceof SetBuilder)
			return renderLimits(context, getChildren(), "&#x22c2;"); //$NON-NLS-1$

		StringBuffer buffer = new StringBuffer(""); //$NON-NLS-1$

		for (int i = 0; i < getChildren().size(); ++i) {
			// The &#x2229; operator goes before every child but the first, so children A, B, C
			// yield A op B op C.
			if (i > 0)
				buffer.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2229;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

			buffer.append(((MathNode) getChildren().get(i)).render(context.nested(1, true)));
		}

		return wrapInParens(buffer.toString(), context);
	}
}
