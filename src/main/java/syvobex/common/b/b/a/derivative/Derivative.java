/*
 * Renders a derivative node as MathML from its single child. A set-builder child holding exactly a
 * variable and a function becomes the Leibniz fraction d f over d x. Any other single child is
 * written in prime notation, as a superscript prime. A set-builder of another size, or more than
 * one child, renders as an empty string.
 */
package syvobex.common.b.b.a.derivative;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;

import java.util.List;

public final class Derivative extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		List children = getChildren();
		StringBuffer buf = new StringBuffer("");
		MathNode first = (MathNode) children.get(0);
		if (children.size() == 1)
		{
			if (first instanceof SetBuilder)
			{
				SetBuilder setBuilder = (SetBuilder) first;
				// Only the pair (variable, function) is handled. With any other count this branch
				// appends nothing and the method returns an empty string.
				if (setBuilder.getChildren().size() == 2)
				{
					MathNode variable = (MathNode) setBuilder.getChildren().get(0);
					MathNode function = (MathNode) setBuilder.getChildren().get(1);
					// The numerator row is d then the function, and the denominator row is d then
					// the variable. For example, children x and f(x) give d f(x) over d x.
					buf.append(indent(context) + "<mfrac" + tagEnd(">", context));
					buf.append(indent(context.deeper(1)) + "<mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(2)) + "<mi>d</mi" + tagEnd(">", context));
					buf.append(function.render(context.deeper(2)));
					buf.append(indent(context.deeper(1)) + "</mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(1)) + "<mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(2)) + "<mi>d</mi" + tagEnd(">", context));
					buf.append(variable.render(context.deeper(2)));
					buf.append(indent(context.deeper(1)) + "</mrow" + tagEnd(">", context));
					buf.append(indent(context) + "</mfrac" + tagEnd(">", context));
				}
			}
			else
			{
				// prime notation: f'
				buf.append(indent(context) + "<msup" + tagEnd(">", context));
				buf.append(first.render(context.deeper(2)));
				buf.append(indent(context.deeper(2)) + "<mo>&#x2032;</mo" + tagEnd(">", context));
				buf.append(indent(context) + "</msup" + tagEnd(">", context));
			}
		}
		return buf.toString();
	}
}
