package syvobex.common.mathml.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * Piecewise function, having a list of values with conditions next to each value
 * that specify in what situation the value is used.
 */
public final class PiecewiseTable extends MathNode
{
	/**
	 * Renders a piecewise function table.
	 *
	 * @return  MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		StringBuffer outBuffer = new StringBuffer( "" );

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "<mfenced open='{' close=''"
			+ MathStyleSheet.suffix( ">", context )
			);

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "<mtable"
			+ MathStyleSheet.suffix( ">", context )
			);

		// Each child is expected to render as its own mtr, such as a ConditionalRow or
		// PiecewiseRow.
		for ( int i = 0; i < getChildren().size(); i++ )
		{
			MathNode child = (MathNode)getChildren().get( i );
			outBuffer.append( child.render( context.indented(2) ));
		}

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context.indented(1) )
			+ "</mtable"
			+ MathStyleSheet.suffix( ">", context )
			);

		outBuffer.append
			(
			  MathStyleSheet.indentOf( context )
			+ "</mfenced"
			+ MathStyleSheet.suffix( ">", context )
			);

		return outBuffer.toString();
	}
}
