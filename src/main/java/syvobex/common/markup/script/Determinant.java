/*
 * Writes an mrow holding the identifier det, the function-application character and the first
 * child, so det reads as applied to its argument; any further children are ignored.
 */
package syvobex.common.markup.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Matrix determinant
 */
public final class Determinant extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // With no children nothing is emitted, not even the mrow.
        if (getChildren().size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<mrow" + XmlFormat.tagEnd(">", ctx));

        sb.append(XmlFormat.indent(ctx.indented(1)) + "<mi>det</mi" + XmlFormat.tagEnd(">", ctx));
        // The invisible function-application operator ties det to the argument that follows.
        sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>&#x2061;</mo" + XmlFormat.tagEnd(">", ctx));
        sb.append(((MathNode) getChildren().get(0)).render(ctx.indented(1, false)));
        sb.append(XmlFormat.indent(ctx) + "</mrow" + XmlFormat.tagEnd(">", ctx));

        return sb.toString();
    }

}
