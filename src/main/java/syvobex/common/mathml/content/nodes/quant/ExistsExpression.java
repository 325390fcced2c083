package syvobex.common.mathml.content.nodes.quant;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.quantifier.ForAllExpression;

/**
 * Existential quantifier, rendered like the universal one with its own symbol.
 */
public final class ExistsExpression extends MathNode {

	/**
	 * Shares ForAllExpression's quantifier layout, so a change there changes both; only the symbol
	 * passed here differs.
	 */
	@Override
	public final String render(RenderContext context)
	{
		return ForAllExpression.renderQuantifier(context, getChildren(), "&#x2203;"); // exists
	}
}
