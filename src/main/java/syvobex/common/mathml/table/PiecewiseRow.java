/*
 * Renders the fallback row of a piecewise table: the value goes in a left-aligned cell and the
 * text "otherwise" goes in a centered cell that spans two columns.
 */
package syvobex.common.mathml.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * Single piecewise row.
 */
public final class PiecewiseRow extends MathNode
{
	/**
	 * Renders a single piecewise row.
	 *
	 * @return  MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// Only the first child is read, so any further children are ignored.
		MathNode value = (MathNode)getChildren().get( 0 );

		// columnspan='2' lets this two-cell row cover the same three columns as a ConditionalRow
		// row (value, "if", condition), so the value columns line up.
		return MathStyleSheet.indentOf( context )
			+ "<mtr"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "<mtd columnalign='left'"
			+ MathStyleSheet.suffix( ">", context )
			+ value.render( context.indented(2) )
			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "</mtd"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "<mtd columnspan='2' columnalign='center'"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context.indented(2) )
			+ "<mtext>" + "otherwise" + "</mtext"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "</mtd"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context )
			+ "</mtr"
			+ MathStyleSheet.suffix( ">", context );
	}
}
