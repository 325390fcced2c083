/*
 * Renders a two-child node as a bevelled MathML fraction: the first child is the numerator, the
 * second the denominator, and both are rendered one indent level deeper inside an mfrac element.
 */
package syvobex.common.mathml.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * A fraction with a slash.
 */
public final class Fraction2 extends MathNode
{
	/**
	 * Renders a fraction.
	 *
	 * @return  MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// Both children are read by position, so the node needs at least two children.
		MathNode numerator = (MathNode)getChildren().get( 0 );
		MathNode denominator = (MathNode)getChildren().get( 1 );
		StringBuffer outBuffer = new StringBuffer( "" );

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "<mfrac bevelled='true'"
			+ MathStyleSheet.suffix( ">", context )
			);

		// A null child is skipped, which leaves the mfrac with only one operand.
		if ( numerator != null )
			outBuffer.append( numerator.render( context.indented(1) ));
		if ( denominator != null )
			outBuffer.append( denominator.render( context.indented(1) ));

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "</mfrac"
			+ MathStyleSheet.suffix( ">", context )
			);
		return outBuffer.toString();
	}
}
