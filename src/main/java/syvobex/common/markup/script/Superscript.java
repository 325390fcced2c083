/*
 * Renders the first child as the base of an msup whose superscript is always the literal
 * identifier T; any later children are ignored.
 */
package syvobex.common.markup.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Superscript element: the first child with a superscript T (transpose).
 */

public final class Superscript extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // No children means no output at all.
        if (getChildren().size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<msup" + XmlFormat.tagEnd(">", ctx));
        sb.append(((MathNode) getChildren().get(0)).render(ctx.indented(1, false)));
        // The T is written directly rather than taken from a child, one level deeper than the msup
        // tag.
        sb.append(XmlFormat.indent(ctx.indented(1))
                + "<mi>T</mi"
                + XmlFormat.tagEnd(">", ctx));
        sb.append(XmlFormat.indent(ctx) + "</msup" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }

}
