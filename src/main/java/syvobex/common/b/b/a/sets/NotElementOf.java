/*
 * Renders a negated membership relation as an mrow of the left child, the &#x2209; operator and
 * the right child.
 */
package syvobex.common.b.b.a.sets;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class NotElementOf extends MathNode {
	@Override
	public final String render(RenderContext context) {
		// Only the first two children are read, and the left one is emitted first.
		MathNode lhs = (MathNode) getChildren().get(0);
		MathNode rhs = (MathNode) getChildren().get(1);
		
		StringBuffer buffer = new StringBuffer("");
		buffer.append(MathStyleSheet.prefix(context) + "<mrow" + MathStyleSheet.tagSuffix(">", context));

		// Operands and operator are rendered one level deeper through context.nested(1).
		buffer.append(lhs.render(context.nested(1)));
		buffer.append(MathStyleSheet.prefix(context.nested(1)) + "<mo>&#x2209;</mo" + MathStyleSheet.tagSuffix(">", context)); 
		buffer.append(rhs.render(context.nested(1)));
	
		buffer.append(MathStyleSheet.prefix(context) + "</mrow" + MathStyleSheet.tagSuffix(">", context));
	
		return buffer.toString();
	}
}
