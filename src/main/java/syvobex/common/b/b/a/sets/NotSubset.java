/*
 * Builds an mrow that places the &#x2284; operator between the renderings of its first and second
 * child, and returns the markup as a string.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class NotSubset extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// The two operands are taken by position, and further children do not appear in the
		// output.
		MathNode lhs = (MathNode) getChildren().get(0);
		MathNode rhs = (MathNode) getChildren().get(1);
		
		StringBuffer buffer = new StringBuffer(""); //$NON-NLS-1$
		
		buffer.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$

		buffer.append(lhs.render(context.nested(1)));
		// The operator is emitted between the operands and shares their context.nested(1) level,
		// one step inside the enclosing mrow.
		buffer.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2284;</mo" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append(rhs.render(context.nested(1)));
	
		buffer.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context)); //$NON-NLS-1$ //$NON-NLS-2$
	
		return buffer.toString();
	}
}
