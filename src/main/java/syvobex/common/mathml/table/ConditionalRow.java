/*
 * Renders a node with a value and a condition as one three-cell MathML table row: the value
 * left-aligned, the literal text "if" centered, and the condition left-aligned. The cells sit one
 * indent level below the row and their contents two levels below.
 */
package syvobex.common.mathml.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

/**
 * Single conditional row.
 */
public final class ConditionalRow extends MathNode
{
	/**
	 * Renders a single conditional row.
	 *
	 * @return  MathML representing the node
	 */
	@Override
	public final String render( RenderContext context )
	{
		// The first child is the value and the second the condition; unlike Fraction2, neither is
		// checked for null before it is rendered.
		MathNode value = (MathNode)getChildren().get( 0 );
		MathNode condition = (MathNode)getChildren().get( 1 );

		// The three mtd cells match the columns of PiecewiseRow, whose "otherwise" cell spans the
		// last two.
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
			+ "<mtd columnalign='center'"
			+ MathStyleSheet.suffix( ">", context )
			+ MathStyleSheet.indentOf( context.indented(2) )
			+ "<mtext>" + "if" + "</mtext"
			+ MathStyleSheet.suffix( ">", context )
			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "</mtd"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "<mtd columnalign='left'"
			+ MathStyleSheet.suffix( ">", context )
			+ condition.render( context.indented(2) )
			+ MathStyleSheet.indentOf( context.indented(1) )
			+ "</mtd"
			+ MathStyleSheet.suffix( ">", context )

			+ MathStyleSheet.indentOf( context )
			+ "</mtr"
			+ MathStyleSheet.suffix( ">", context );
	}
}
