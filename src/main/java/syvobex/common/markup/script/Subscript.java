/*
 * Builds an msub from exactly two children, with the constructor flag choosing which child is the
 * base and which is the subscript.
 */
package syvobex.common.markup.script;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Subscript element.
 */

public final class Subscript extends MathNode {

    /**
     * Set once at construction; false makes child 0 the base, and true reverses the roles.
     */
    private boolean swapped = false;

    /**
     * constructor
     * 
     * @param swapFlag whether the second child is the base and the first the subscript
     */
    public Subscript(final boolean swapFlag) {
        swapped = swapFlag;
    }

    @Override
    public final String render(final RenderContext ctx) {
        // Any count other than two, whether zero or three, gives an empty string.
        if (getChildren().size() != 2) {
            return "";
        }
        int base;
        int script;
        // Example: swapped with children [i, x] gives base x and subscript i, so the msub holds x
        // and then i.
        if (swapped) {
            base = 1;
            script = 0;
        } else {
            base = 0;
            script = 1;
        }
        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<msub" + XmlFormat.tagEnd(">", ctx));
        sb.append(((MathNode) getChildren().get(base)).render(ctx.indented(1, false)));
        sb.append(((MathNode) getChildren().get(script)).render(ctx.indented(1, false)));
        sb.append(XmlFormat.indent(ctx) + "</msub" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }

}
