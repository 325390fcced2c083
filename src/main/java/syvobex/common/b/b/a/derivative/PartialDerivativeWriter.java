/*
 * Renders a mixed partial derivative as a MathML fraction. The numerator is the partial sign
 * raised to the total order, followed by the function. The denominator is a run of partial signs,
 * each followed by a variable raised to its own degree. The node reads three children: a Fenced
 * list of per-variable degrees, the total order, and a SetBuilder whose last item is the function
 * and whose earlier items are the variables. Any other shape, or an empty SetBuilder, produces an
 * empty string.
 */
package syvobex.common.b.b.a.derivative;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.common.markup.fence.Fenced;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class PartialDerivativeWriter extends MathNode {
    @Override
    public final String render(RenderContext context)
{
        List children = getChildren();

        StringBuffer buf = new StringBuffer("");

        // At least three children are required; children after the third are never read.
        if (children.size() > 2) {
            MathNode first = (MathNode)children.get(0);

            MathNode order = (MathNode)children.get(1);

            MathNode third = (MathNode)children.get(2);
            if (((first instanceof Fenced)) && ((third instanceof SetBuilder))) {
                Fenced degrees = (Fenced)first;
                SetBuilder setBuilder = (SetBuilder)third;
                int size = setBuilder.getChildren().size();
                // An empty SetBuilder has no function, so lastIndex would be -1 and get(lastIndex)
                // would fail.
                if (size == 0) {
                    return "";
                }
                List items = setBuilder.getChildren();
                // the last item is the function, the ones before it are the variables
                int lastIndex = size - 1;

                // Example: items [x, y, f], degrees [2, 1] and order 3 give partial^3 f over
                // partial x^2 partial y^1.
                MathNode function = (MathNode)items.get(lastIndex);
                buf.append(MathStyleSheet.indent(context) + "<mfrac" + MathStyleSheet.tagEnd(">", context));
                buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mrow" + MathStyleSheet.tagEnd(">", context));
                buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<msup" + MathStyleSheet.tagEnd(">", context));
                buf.append(MathStyleSheet.indent(context.withLevel(3)) + "<mo>&#x2202;</mo" + MathStyleSheet.tagEnd(">", context));
                buf.append(order.render(context.withLevel(2)));
                buf.append(MathStyleSheet.indent(context.withLevel(2)) + "</msup" + MathStyleSheet.tagEnd(">", context));
                buf.append(function.render(context.withLevel(2)));
                buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</mrow" + MathStyleSheet.tagEnd(">", context));
                buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mrow" + MathStyleSheet.tagEnd(">", context));
                // Variables and degrees are paired by index, so the Fenced list needs at least
                // lastIndex children. When the SetBuilder holds only the function, the loop is
                // skipped and the denominator row is empty.
                for (int i = 0; i < lastIndex; i++) {
                    MathNode variable = (MathNode)setBuilder.getChildren().get(i);

                    MathNode degree = (MathNode)degrees.getChildren().get(i);
                    // The partial sign is appended before each msup, so it stands in front of the
                    // raised variable and is not part of the base.
                    buf.append(MathStyleSheet.indent(context.withLevel(3)) + "<mo>&#x2202;</mo" + MathStyleSheet.tagEnd(">", context));
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<msup" + MathStyleSheet.tagEnd(">", context));
                    buf.append(variable.render(context.withLevel(2)));
                    buf.append(degree.render(context.withLevel(2)));
                    buf.append(MathStyleSheet.indent(context.withLevel(2)) + "</msup" + MathStyleSheet.tagEnd(">", context));
                }
                buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</mrow" + MathStyleSheet.tagEnd(">", context));
                buf.append(MathStyleSheet.indent(context) + "</mfrac" + MathStyleSheet.tagEnd(">", context));
            }
        }

        return buf.toString();
    }
}
