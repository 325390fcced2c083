/*
 * Wraps every child, in order, in a single mfenced element with round parentheses, each child
 * rendered one indent level deeper.
 */
package syvobex.common.markup.fence;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Fenced.
 */
public final class Fenced extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // There is no size check, so zero children give an empty mfenced pair.
        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<mfenced open='(' close=')'" + XmlFormat.tagEnd(">", ctx));
        for (int i = 0; i < getChildren().size(); i++) {
            sb.append(((MathNode) getChildren().get(i)).render(ctx.indented(1)));
        }
        sb.append(XmlFormat.indent(ctx) + "</mfenced" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }

}
