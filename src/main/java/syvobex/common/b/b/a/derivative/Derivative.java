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
		MathNode child0 = (MathNode) children.get(0);
		if (children.size() == 1)
		{
			if (child0 instanceof SetBuilder)
			{
				SetBuilder sb = (SetBuilder) child0;
				if (sb.getChildren().size() == 2)
				{
					MathNode dy = (MathNode) sb.getChildren().get(0);
					MathNode dx = (MathNode) sb.getChildren().get(1);
					buf.append(indent(context) + "<mfrac" + tagEnd(">", context));
					buf.append(indent(context.deeper(1)) + "<mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(2)) + "<mi>d</mi" + tagEnd(">", context));
					buf.append(dx.render(context.deeper(2)));
					buf.append(indent(context.deeper(1)) + "</mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(1)) + "<mrow" + tagEnd(">", context));
					buf.append(indent(context.deeper(2)) + "<mi>d</mi" + tagEnd(">", context));
					buf.append(dy.render(context.deeper(2)));
					buf.append(indent(context.deeper(1)) + "</mrow" + tagEnd(">", context));
					buf.append(indent(context) + "</mfrac" + tagEnd(">", context));
				}
			}
			else
			{
				// prime notation: f'
				buf.append(indent(context) + "<msup" + tagEnd(">", context));
				buf.append(child0.render(context.deeper(2)));
				buf.append(indent(context.deeper(2)) + "<mo>&#x2032;</mo" + tagEnd(">", context));
				buf.append(indent(context) + "</msup" + tagEnd(">", context));
			}
		}
		return buf.toString();
	}
}
