/*
 * Emits an mrow whose content depends on the type of the first child: rows become a parenthesized
 * mtable, function-package Superscript nodes become a bracketed indexed-entry notation, and
 * anything else leaves the mrow empty.
 */
package syvobex.common.markup.table;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.util.XmlFormat;

/**
 * Matrix.
 */
public final class Matrix extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // An empty list gives an empty string, so the first-child test below always has a child to
        // inspect.
        if (getChildren().size() == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer("");
        sb.append(XmlFormat.indent(ctx) + "<mrow" + XmlFormat.tagEnd(">", ctx));

        MathNode first = (MathNode) getChildren().get(0);
        // In the table branch every child is rendered two levels deeper inside the mtable, whether
        // or not the later children are MatrixRow nodes.
        if (first instanceof MatrixRow) {
            // matrix
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>(</mo" + XmlFormat.tagEnd(">", ctx));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mtable" + XmlFormat.tagEnd(">", ctx));

            for (int i = 0; i < getChildren().size(); i++) {
                sb.append(((MathNode) getChildren().get(i)).render(ctx.indented(2, false)));
            }

            sb.append(XmlFormat.indent(ctx.indented(1)) + "</mtable" + XmlFormat.tagEnd(">", ctx));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>)</mo" + XmlFormat.tagEnd(">", ctx));

        } else if (first instanceof syvobex.common.mathml.function.Superscript) {
            // indexed entry notation [m_(indices) | m_(indices) = last; second to last]
            int last = getChildren().size() - 1;
            // This branch needs at least two children because it reads get(last) and get(last -
            // 1); with one child get(-1) throws.
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>[</mo" + XmlFormat.tagEnd(">", ctx));

            // The m-subscript block is built once in its own buffer and appended twice, before and
            // after the bar, so both copies match.
            StringBuffer id = new StringBuffer("");
            id.append(XmlFormat.indent(ctx.indented(1)) + "<msub" + XmlFormat.tagEnd(">", ctx));
            id.append(XmlFormat.indent(ctx.indented(2)) + "<mi>m</mi" + XmlFormat.tagEnd(">", ctx));
            id.append(XmlFormat.indent(ctx.indented(2)) + "<mrow" + XmlFormat.tagEnd(">", ctx));
            for (int i = 0; i < getChildren().size(); i++) {
                MathNode c = (MathNode) getChildren().get(i);
                // Only Superscript children go into the subscript row, and a comma precedes each
                // one except the child at index 0.
                if (c instanceof syvobex.common.mathml.function.Superscript) {
                    if (i > 0) {
                        id.append(XmlFormat.indent(ctx.indented(3)) + "<mo>,</mo" + XmlFormat.tagEnd(">", ctx));
                    }
                    id.append(c.render(ctx.indented(3, false)));
                }
            }
            id.append(XmlFormat.indent(ctx.indented(2)) + "</mrow" + XmlFormat.tagEnd(">", ctx));
            id.append(XmlFormat.indent(ctx.indented(1)) + "</msub" + XmlFormat.tagEnd(">", ctx));

            sb.append(id.toString());

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mspace width='0.2em'></mspace" + XmlFormat.tagEnd(">", ctx));

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>|</mo" + XmlFormat.tagEnd(">", ctx));

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mspace width='0.2em'></mspace" + XmlFormat.tagEnd(">", ctx));

            sb.append(id.toString());


            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>=</mo" + XmlFormat.tagEnd(">", ctx));

            // The last child goes after the equals sign and the second-to-last after the
            // semicolon, which reverses their stored order.
            sb.append(((MathNode) getChildren().get(last)).render(ctx.indented(1, false)));

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mspace width='0.2em'></mspace" + XmlFormat.tagEnd(">", ctx));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>;</mo" + XmlFormat.tagEnd(">", ctx));
            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mspace width='0.2em'></mspace" + XmlFormat.tagEnd(">", ctx));

            // Example: children [S1, S2, A, B] render as [ m_(S1,S2) | m_(S1,S2) = B ; A ].
            sb.append(((MathNode) getChildren().get(last - 1)).render(ctx.indented(1, false)));

            sb.append(XmlFormat.indent(ctx.indented(1)) + "<mo>]</mo" + XmlFormat.tagEnd(">", ctx));

        }

        // The closing mrow is written in every branch, so an unrecognised first child still yields
        // a closed, empty mrow.
        sb.append(XmlFormat.indent(ctx) + "</mrow" + XmlFormat.tagEnd(">", ctx));
        return sb.toString();
    }


}
