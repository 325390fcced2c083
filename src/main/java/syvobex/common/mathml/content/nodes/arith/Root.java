/*
 * Renders a root node as msqrt or mroot. It first sorts the children into an optional degree and
 * an operand, then picks the element from the degree's name.
 */
package syvobex.common.mathml.content.nodes.arith;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.Group;

/**
 * A root. A degree child (a Group) other than 2 gives mroot, else a square root
 * of the operand.
 */
public final class Root extends MathNode {

	@Override
	public final String render(RenderContext context)
	{
		// The first Group child becomes the degree and the first other child the operand. A second
		// Group can still become the operand, and children after these two are ignored. For
		// example, [Group "3", x] gives degree 3 and operand x.
		MathNode degree = null;
		MathNode operand = null;
		for (int i = 0; i < getChildren().size(); ++i)
		{
			MathNode nd = (MathNode) getChildren().get(i);
			if (nd instanceof Group && degree == null)
				degree = nd;
			else if (operand == null)
				operand = nd;
		}
		// With no operand, for example no children or only a degree Group, nothing is rendered.
		if (operand == null)
			return "";
		StringBuffer buf = new StringBuffer("");
		// A missing degree or a degree named "2" gives a square root; a degree named "3" goes to
		// mroot.
		if (degree == null || "2".equals(degree.getName()))
		{
			buf.append(indent(context) + "<msqrt" + tagEnd(">", context));
			buf.append(operand.render(context.deeper(1)));
			buf.append(indent(context) + "</msqrt" + tagEnd(">", context));
		}
		else
		{
			buf.append(indent(context) + "<mroot" + tagEnd(">", context));
			// mroot takes the base first and the index second, so the operand is written before
			// the degree.
			buf.append(operand.render(context.deeper(1)));
			buf.append(degree.render(context.deeper(1)));
			buf.append(indent(context) + "</mroot" + tagEnd(">", context));
		}
		return buf.toString();
	}
}
