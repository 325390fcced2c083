/*
 * Base node of the MathML render tree, plus static helpers that concrete nodes call from their
 * render overrides. Each node owns an ordered child list that is filled through addChild and read
 * by index, with entries cast to MathNode. Helpers concatenate indented tags, passing a deeper
 * RenderContext for each nesting level, and return an empty string for shapes they do not handle.
 * Parentheses are decided top-down: a parent flags an operand's context, and an operand that
 * renders through wrapInParens consults that flag.
 */
package syvobex.common.mathml.node;

import static syvobex.convert.MathStyleSheet.indent;
import static syvobex.convert.MathStyleSheet.tagEnd;

import syvobex.common.MathMLSettings;
import syvobex.common.RenderContext;
import syvobex.common.mathml.fence.Fence;
import syvobex.common.mathml.function.Domain;
import syvobex.common.mathml.function.Group;
import syvobex.common.mathml.function.SetBuilder;

import java.util.ArrayList;
import java.util.List;

public class MathNode {

	/**
	 * Needs exactly two children, a lower tree and a set-builder. A lower tree that is not a
	 * Fence, Group or Domain also yields an empty string.
	 */
	public static String renderLimits(RenderContext context, List children, String operator)
	{
		if (children.size() != 2)
			return "";
		// renders a big operator (sum, product) with its limits below and above

		StringBuffer result = new StringBuffer("");

		MathNode loTree = (MathNode) children.get(0);
		MathNode hiTree = (MathNode) children.get(1);

		// For example, fence (1, n) with set-builder (i, body) and the sum sign gives an
		// munderover with the sign, i = 1 beneath, n above, and then the body.
		if ((loTree instanceof Fence) && (hiTree instanceof SetBuilder))
		{
			// case 1: fence and set-builder
			Fence loFence = (Fence) loTree;
			SetBuilder sb = (SetBuilder) hiTree;
			// Indexes 0 and 1 of both lists are read below, so each list needs two entries; extra
			// entries are ignored.
			if (sb.getChildren().size() < 2)
				return "";
			if (loFence.getChildren().size() < 2)
				return "";
			
			MathNode initializer = (MathNode) loFence.getChildren().get(0);
			MathNode terminator = (MathNode) loFence.getChildren().get(1);
			MathNode domain = (MathNode) sb.getChildren().get(0);
			MathNode lambda = (MathNode) sb.getChildren().get(1);

			// <mrow>
			result.append(indent(context) + "<mrow" + tagEnd(">", context));
			// <munderover>
			result.append(indent(context.deeper(1)) + "<munderover" + tagEnd(">", context));
			// <mo>{operator}</mo>
			result.append(indent(context.deeper(2)) + "<mo>" + operator + "</mo" + tagEnd(">", context));
			// <mrow>
			result.append(indent(context.deeper(2)) + "<mrow" + tagEnd(">", context));
			// x=1
			result.append(domain.render(context.deeper(3)));
			result.append(indent(context.deeper(3)) + "<mo>=</mo" + tagEnd(">", context));
			result.append(initializer.render(context.deeper(3)));
			// </mrow>
			result.append(indent(context.deeper(2)) + "</mrow" + tagEnd(">", context));
			// upper limit
			result.append(terminator.render(context.deeper(2)));
			// </munderover>
			result.append(indent(context.deeper(1)) + "</munderover" + tagEnd(">", context));
			// f(x)
			result.append(lambda.render(context.deeper(1)));
			// </mrow>
			result.append(indent(context) + "</mrow" + tagEnd(">", context));
		}
		else if ((loTree instanceof Group) && (hiTree instanceof SetBuilder))
		{
			// case 2: group and set-builder
			Group loGroup = (Group) loTree;
			SetBuilder sb = (SetBuilder) hiTree;
			if (sb.getChildren().size() < 2)
				return "";
			
			// Only the set-builder's second entry is used, and it is rendered after the munder as
			// the body; the whole group is the lower script.
			MathNode domain = (MathNode) sb.getChildren().get(1);

			// <mrow>
			result.append(indent(context) + "<mrow" + tagEnd(">", context));
			// <munder>
			result.append(indent(context.deeper(1)) + "<munder" + tagEnd(">", context));
			// <mo>{operator}</mo>
			result.append(indent(context.deeper(2)) + "<mo>" + operator + "</mo" + tagEnd(">", context));
			// lower limit
			result.append(loGroup.render(context.deeper(2)));
			// </munder>
			result.append(indent(context.deeper(1)) + "</munder" + tagEnd(">", context));
			// f(x)
			result.append(domain.render(context.deeper(1)));
			// </mrow>
			result.append(indent(context) + "</mrow" + tagEnd(">", context));
		}
		else if ((loTree instanceof Domain) && (hiTree instanceof SetBuilder))
		{
			// case 3: domain and set-builder
			Domain loDomain = (Domain) loTree;
			SetBuilder sb = (SetBuilder) hiTree;
			// Each list needs just one entry; with a one-entry set-builder, that entry is the
			// body.
			if (sb.getChildren().size() <= 0 || loDomain.getChildren().size() <= 0)
				return "";
			
			MathNode domain = (MathNode) loDomain.getChildren().get(0);
			// the body is the last item, after the bound variables
			MathNode lambda = (MathNode) sb.getChildren().get(sb.getChildren().size() - 1);

			// <mrow>
			result.append(indent(context) + "<mrow" + tagEnd(">", context));
			// <munder>
			result.append(indent(context.deeper(1)) + "<munder" + tagEnd(">", context));
			// <mo>{operator}</mo>
			result.append(indent(context.deeper(2)) + "<mo>" + operator + "</mo" + tagEnd(">", context));
			// x < 10
			result.append(domain.render(context.deeper(2)));
			// </munder>
			result.append(indent(context.deeper(1)) + "</munder" + tagEnd(">", context));
			// f(x)
			result.append(lambda.render(context.deeper(1)));
			// </mrow>
			result.append(indent(context) + "</mrow" + tagEnd(">", context));
		}
		return result.toString();
	}

	/**
	 * The mrow is always written, and parentheses go inside it only when the context asks for
	 * them.
	 */
	public static String wrapInParens(String rendered, RenderContext context)
	{
		StringBuffer result = new StringBuffer("");
		// <mrow> insert parentheses if the context indicates to do so
		result.append(indent(context) + "<mrow" + tagEnd(">", context));
		if (context.needsParens())
		{
			result.append(indent(context.deeper(1)) + "<mo>(</mo" + tagEnd(">", context));
			result.append(rendered);
			// Reusing rendered for the closing parenthesis lets one append serve both paths: (
			// body ) with parentheses, and the bare body without.
			rendered = indent(context.deeper(1)) + "<mo>)</mo" +  tagEnd(">", context);
		}
		result.append(rendered);
		result.append(indent(context) + "</mrow" + tagEnd(">", context));
		return result.toString();
	}
	
	/**
	 * Renders the children joined by an infix operator, as the plus, relation and product
	 * nodes write them; operands are flagged for parentheses.
	 */
	public static String renderInfix(RenderContext context, List children, String operator)
	{
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < children.size(); ++i)
		{
			// The operator goes between operands only, so a single operand gets none.
			if (i > 0)
				buf.append(indent(context.deeper(1)) + "<mo>" + operator + "</mo" + tagEnd(">", context));
			buf.append(((MathNode) children.get(i)).render(context.deeper(1, true)));
		}
		// For example, a, b, c with + give a + b + c in one mrow, bracketed when this node's own
		// context requests it.
		return wrapInParens(buf.toString(), context);
	}

	/**
	 * Renders a function name applied to the children: a single argument follows the name
	 * (and brings its own parentheses when it needs them), several are put in parentheses and
	 * separated by commas.
	 */
	public static String renderFunction(RenderContext context, List children, String name)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(indent(context) + "<mrow" + tagEnd(">", context));
		buf.append(indent(context.deeper(1)) + "<mi>" + name + "</mi" + tagEnd(">", context));
		// U+2061 is the MathML function application character, and it is written only when an
		// argument follows.
		if (children.size() > 0)
			buf.append(indent(context.deeper(1)) + "<mo>&#x2061;</mo" + tagEnd(">", context));
		if (children.size() == 1)
			buf.append(((MathNode) children.get(0)).render(context.deeper(1, true)));
		else if (children.size() > 1)
		{
			buf.append(indent(context.deeper(1)) + "<mo>(</mo" + tagEnd(">", context));
			for (int i = 0; i < children.size(); ++i)
			{
				if (i > 0)
					buf.append(indent(context.deeper(1)) + "<mo>,</mo" + tagEnd(">", context));
				// Arguments inside the explicit brackets are not flagged for parentheses. For
				// example, f with a and b gives f ( a , b ).
				buf.append(((MathNode) children.get(i)).render(context.deeper(1)));
			}
			buf.append(indent(context.deeper(1)) + "<mo>)</mo" + tagEnd(">", context));
		}
		buf.append(indent(context) + "</mrow" + tagEnd(">", context));
		return buf.toString();
	}

	/**
	 * The default writes nothing, so a node type without an override leaves an empty spot in its
	 * parent's output.
	 */
	public String render(RenderContext context)
	{
		return "";
	}
	
	/**
	 * Returns the live list, not a copy, so any change a caller makes changes this node's
	 * children.
	 */
	public final List getChildren()
	{
		return children;
	}
	
	public final void setSettings(MathMLSettings val)
	{
		settings = val;
	}

	public final void addChild(MathNode nd)
	{
		children.add(nd);
	}

	public String getName() {
		return "";
	}
	
	/**
	 * Null entries are skipped; each child renders one level deeper, and the outputs are joined
	 * with no separator.
	 */
	public final String renderChildren(RenderContext context) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < children.size(); ++i)
		{
			MathNode nd = (MathNode) children.get(i);
			if (nd != null)
			{
				RenderContext cntxt = context.deeper(1);
				buf.append(nd.render(cntxt));
			}
		}
		return buf.toString();
	}
	
	public final MathMLSettings getSettings()
	{
		return settings;
	}

	/**
	 * Only stored and returned here; no rendering code in this class reads it.
	 */
	private MathMLSettings settings;
	private List children = new ArrayList();
}
