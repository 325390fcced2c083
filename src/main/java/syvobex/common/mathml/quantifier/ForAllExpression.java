package syvobex.common.mathml.quantifier;

import syvobex.common.RenderContext;
import syvobex.common.mathml.content.nodes.setname.DoubleStruckText;
import syvobex.common.mathml.function.Superscript;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Universal quantifier. Also provides a static function for rendering
 * quantifier expressions with any quantifier symbol.
 */
public final class ForAllExpression extends MathNode
{
    /**
     * Renders a quantifier expression. With a condition that is not a set,
     * the output has the form
     * <li><b>
     *   ∀ a,b,c . (condition ⇒ φ)
     * </b></li><br>
     * With a set as condition, each variable is tested for membership:
     * <li><b>
     *   ∀ a,b,c . ((a ∈ A)(b ∈ A)(c ∈ A) ∧ φ)
     * </b></li><br>
     * Without a condition it renders as
     * <li><b>
     *   ∀ a,b,c . (φ)
     * </b></li><br>
     *
     * @param context - rendering context used for indent sizes
     * @param children - the variables and an optional condition, of which
     * the last element is the quantified subexpression
     * @param symbol - the quantifier symbol as a character entity
     * @return MathML expressing the quantifier expression
     */
	public static String renderQuantifier
        (RenderContext context, List children, String symbol)
	{
		// With no children there is nothing to quantify, and no markup at all is produced.
		if ( children.size() == 0 ) return "";

		int last = children.size() - 1;
		// The last child is always taken as the quantified expression, even if it is the only
		// child.
		MathNode subExpression = (MathNode)children.get( last );
		StringBuffer buffer = new StringBuffer( "" );

		buffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "<mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		// Last greater than 1 means at least two children come before the subexpression, for
		// example two variables, or a variable and a condition.
		if ( last > 1 )
		// group the symbol with the variables when there is more than one child before the subexpression
		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "<mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(2) )
			+ "<mo>" + symbol + "</mo"
			+ MathStyleSheet.suffix( ">", context )
			);

		MathNode condition = null;

		// number of variables written so far
        int vars = 0;

		// write the variables and find the condition, if any
        for ( int i = 0; i < last; i++ )
        {
			MathNode expr = (MathNode)children.get(i);
			// Only Superscript children count as variables; any other child before the last
			// becomes the condition, and a later one replaces an earlier one.
			if (expr instanceof Superscript)
			{
				if (vars > 0)
					// comma-separated other variables
					buffer.append
						(
						  MathStyleSheet.indentOf( context.indented(2) )
						+ "<mo>,</mo"
						+ MathStyleSheet.suffix( ">", context )
						);
				buffer.append(expr.render(context.indented(2)));
                vars++;
			}
			else condition = expr;
        }

		if ( last > 1 )
		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "</mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "<mo>.</mo"
			+ MathStyleSheet.suffix( ">", context )
			);

		// parenthesize everything after the dot
		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "<mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(2) )
			+ "<mo>(</mo"
			+ MathStyleSheet.suffix( ">", context )
			);

		// render the condition if there is one
		if ( condition != null )
		{
			// A DoubleStruckText condition is treated as a set, and any other condition is treated
			// as a predicate.
			if ( !(condition instanceof DoubleStruckText ))
			{
				// condition implies the subexpression
				buffer.append
					(
					  MathStyleSheet.indentOf( context.indented(2) )
					+ "<mrow"
					+ MathStyleSheet.suffix( ">", context )
					);

				// The flag passed with the indent differs between the branches, and the meaning of
				// that flag is defined by RenderContext.
				buffer.append(condition.render(context.indentedWith(3, true)));

				buffer.append
					(
					  MathStyleSheet.indentOf( context.indented(3) )
					+ "<mo>&#x21d2;</mo"
					+ MathStyleSheet.suffix( ">", context )
					);

				buffer.append(subExpression.render(context.indentedWith(3, true)));

				buffer.append
					(
					  MathStyleSheet.indentOf( context.indented(2) )
					+ "</mrow"
					+ MathStyleSheet.suffix( ">", context )
					);
			}
			else
			{
				// each variable is a member of the set
				for ( int i = 0; i < last; i++ )
			    {
					// The variables are looped over again to produce one membership group for each
					// of them, for example three variables give three groups.
					MathNode expr = (MathNode)children.get(i);
					if ( expr instanceof Superscript )
					{
						buffer.append
							(
							  MathStyleSheet.indentOf( context.indented(2) )
							+ "<mrow"
							+ MathStyleSheet.suffix( ">", context )
							);

						buffer.append
							(
							  MathStyleSheet.indentOf( context.indented(3) )
							+ "<mo>(</mo"
							+ MathStyleSheet.suffix( ">", context )
							);

						buffer.append(expr.render(context.indented(3)));

						buffer.append
							(
							  MathStyleSheet.indentOf( context.indented(3) )
							+ "<mo>&#x2208;</mo"
							+ MathStyleSheet.suffix( ">", context )
							);

					    buffer.append(condition.render(context.indentedWith(3, true)));

						buffer.append
							(
							  MathStyleSheet.indentOf( context.indented(3) )
							+ "<mo>)</mo"
							+ MathStyleSheet.suffix( ">", context )
							);
					  
						buffer.append
							(
							  MathStyleSheet.indentOf( context.indented(2) )
							+ "</mrow"
							+ MathStyleSheet.suffix( ">", context )
							);
					}
				}

				buffer.append
					(
					  MathStyleSheet.indentOf( context.indented(2) )
					+ "<mo>&#x2227;</mo"
					+ MathStyleSheet.suffix( ">", context )
					);

				// The set branch joins the membership tests to the expression with a logical and,
				// while the other branch uses an implication.
				buffer.append(subExpression.render(context.indentedWith(2, true)));
			}
		}
		else buffer.append(subExpression.render(context.indentedWith(2, false)));

		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(2) )
			+ "<mo>)</mo"
			+ MathStyleSheet.suffix( ">", context )
			);

		buffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "</mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		buffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "</mrow"
			+ MathStyleSheet.suffix( ">", context )
			);

		return buffer.toString();
    }

	/**
	 * Renders a universally quantified expression.
	 *
	 * @return MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// Other quantifiers can reuse renderQuantifier by passing their own symbol entity.
		return renderQuantifier( context, getChildren(), "&#x2200;" ); // forall
	}
}
