package syvobex.common.mathml.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * A number with its base as a subscript.
 */
public final class Subscript extends MathNode
{
	/**
	 * Renders the number, with its base as a subscript unless the base is 10.
	 *
	 * @return  MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// Both children are used only for their names; the first is the base and the second the
		// digits of the number.
		String baseText = ((MathNode)getChildren().get( 0 )).getName();
		String subText = ((MathNode)getChildren().get( 1 )).getName();
		String out;

		// base 10 needs no subscript
		if ( "10".equals( baseText ))
			return MathStyleSheet.indentOf( context )
				+ "<mn>" + subText + "</mn"
				+ MathStyleSheet.suffix( ">", context );
			
		out = "";
		out += MathStyleSheet.indentOf( context ) + "<msub"
			+ MathStyleSheet.suffix( ">", context );
		// The number itself comes first inside msub, and the base follows as the subscript.
		out += MathStyleSheet.indentOf( context.indented(1) ) + "<mn>" + subText + "</mn"
			+ MathStyleSheet.suffix( ">", context );
		out += MathStyleSheet.indentOf( context.indented(1) ) + "<mn>" + baseText + "</mn"
			+ MathStyleSheet.suffix( ">", context );
		out += MathStyleSheet.indentOf( context ) + "</msub"
			+ MathStyleSheet.suffix( ">", context );

		return out;
	}

	/**
	 * Returns the name of the second child, the number itself.
	 * 
	 * @return  the number this node represents
	 */
	@Override
	public final String getName()
	{
		return ((MathNode)getChildren().get( 1 )).getName();
	}
}
