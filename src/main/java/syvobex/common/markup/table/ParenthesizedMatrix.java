/*
 * Produces a one-column table in parentheses: each child becomes its own row holding a single
 * cell, so n children give an n-by-1 layout. Indentation steps from one level for the parentheses
 * and mtable to four for cell content.
 */
package syvobex.common.markup.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Column matrix: each child is rendered as a single-cell row of a table
 * surrounded by parentheses.
 */

public final class ParenthesizedMatrix extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        StringBuffer sb = new StringBuffer("");
        // There is no empty check, so zero children still output the parentheses around an empty
        // mtable.
        sb.append(XmlFormat.indent(ctx) + "<mrow" + XmlFormat.tagEnd(">", ctx));

        {

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>(</mo" + XmlFormat.tagEnd(">", ctx));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mtable" + XmlFormat.tagEnd(">", ctx));

            // Unlike Matrix, rows and cells are written here directly, so children need not be
            // MatrixRow nodes; for example, children a and b give the rows (a) and (b).
            for (int i = 0; i < getChildren().size(); i++) {
                sb.append(XmlFormat.indent(ctx.indented(2)) + "<mtr" + XmlFormat.tagEnd(">", ctx));
                sb.append(XmlFormat.indent(ctx.indented(3)) + "<mtd" + XmlFormat.tagEnd(">", ctx));
                sb.append(((MathNode) getChildren().get(i)).render(ctx.indented(4, false)));
                sb.append(XmlFormat.indent(ctx.indented(3)) + "</mtd" + XmlFormat.tagEnd(">", ctx));
                sb.append(XmlFormat.indent(ctx.indented(2)) + "</mtr" + XmlFormat.tagEnd(">", ctx));
            }

            sb.append(XmlFormat.indent(ctx.indented(1)) + "</mtable" + XmlFormat.tagEnd(">", ctx));

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>)</mo" + XmlFormat.tagEnd(">", ctx));

        }

        sb.append(XmlFormat.indent(ctx) + "</mrow" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }

}
