/*
 * Renders a higher-order ordinary derivative as a MathML fraction, d f over d x raised to a
 * degree. The node expects exactly two children: the degree, then a SetBuilder holding the
 * variable and then the function. The single render method checks this shape and returns an empty
 * string for anything else. Each child renders itself through its own render call at a deeper
 * context level, and the result is placed between the fixed mfrac, mrow and msup tags.
 */
package syvobex.common.b.b.a.derivative;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class DerivativePowerWriter extends MathNode {

    @Override
    public final String render(RenderContext context)
    {

        List children = getChildren();

        StringBuffer buf = new StringBuffer("");


        // Any other child count, or a second child that is not a two-item SetBuilder, skips every
        // append, so render returns the empty buffer rather than throwing.
        if (children.size() == 2) {
            MathNode degree = (MathNode)children.get(0);

            MathNode second = (MathNode)children.get(1);

            MathNode variable;
            MathNode function;
            if ((second instanceof SetBuilder)) {
                SetBuilder setBuilder = (SetBuilder)second;

                if (setBuilder.getChildren().size() == 2)
                {
                    variable = (MathNode)setBuilder.getChildren().get(0);
                    function = (MathNode)setBuilder.getChildren().get(1);
                    buf.append(MathStyleSheet.indent(context) + "<mfrac" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mrow" + MathStyleSheet.tagEnd(">", context));
                    // The numerator's d carries no exponent; only the variable in the denominator
                    // is raised to the degree.
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mi>d</mi" + MathStyleSheet.tagEnd(">", context));
                    buf.append(function.render(context.withLevel(2)));
                    buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</mrow" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mrow" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mi>d</mi" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<msup" + MathStyleSheet.tagEnd(">", context));
                    // msup reads its children as base then exponent, so the variable must be
                    // rendered before the degree. Example: degree 2 with items [x, f] gives d f
                    // over d x^2.
                    buf.append(variable.render(context.withLevel(3)));
                    buf.append(degree.render(context.withLevel(3)));
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "</msup" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</mrow" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context) + "</mfrac" + MathStyleSheet.tagEnd(">", context));
                }
            }
        }

        return buf.toString();
    }
}
