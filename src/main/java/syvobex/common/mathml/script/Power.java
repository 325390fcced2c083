package syvobex.common.mathml.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * A value times a power. The first child is the value, and the second child
 * is the exponent placed on the e-notation symbol from the settings.
 */
public final class Power extends MathNode
{
	/**
	 * Renders the value, an invisible times and the e-notation symbol raised
	 * to the exponent.
	 *
	 * @return   MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// Both children are read by position and cast without checks, so a node with fewer than
		// two children fails here before any output is built.
		MathNode base = (MathNode)getChildren().get( 0 );
		MathNode exponent = (MathNode)getChildren().get( 1 );
		String typ = getSettings().getCnENotationPres();
		String out = "";

		out += MathStyleSheet.indentOf( context ) + "<mrow"
			+ MathStyleSheet.suffix( ">", context );
		out += base.render( context.indented(1) );
		// U+2062 is an invisible times operator, so the value and the power read as a product
		// without a visible multiplication sign.
		out += MathStyleSheet.indentOf( context.indented(1) ) + "<mo>&#x2062;</mo"
			+ MathStyleSheet.suffix( ">", context );
		out += MathStyleSheet.indentOf( context.indented(1) ) + "<msup"
			+ MathStyleSheet.suffix( ">", context );
		// The symbol text from the settings goes into the mi element unescaped, so it must already
		// be valid markup.
		out += MathStyleSheet.indentOf( context.indented(2) ) + "<mi>" + typ + "</mi"
			+ MathStyleSheet.suffix( ">", context );
		out += exponent.render( context.indented(2) );
		out += MathStyleSheet.indentOf( context.indented(1) ) + "</msup"
			+ MathStyleSheet.suffix( ">", context );
		out += MathStyleSheet.indentOf( context ) + "</mrow"
			+ MathStyleSheet.suffix( ">", context );

		return out;
	}
}
