/*
 * Renders one mtr with each child wrapped in its own mtd cell, the cells one level and their
 * content two levels deeper than the row.
 */
package syvobex.common.markup.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Matrix row.
 */
public final class MatrixRow extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // There is no empty check, so zero children give an mtr with no cells.
        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<mtr" + XmlFormat.tagEnd(">", ctx));

        // Matrix renders these rows two levels inside its mtable.
        for (int i = 0; i < getChildren().size(); i++) {
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mtd" + XmlFormat.tagEnd(">", ctx));
            sb.append(((MathNode) getChildren().get(i)).render(ctx.indented(2, false)));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "</mtd" + XmlFormat.tagEnd(">", ctx));
        }

        sb.append(XmlFormat.indent(ctx) + "</mtr" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }


}
