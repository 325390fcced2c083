/*
 * Renders an integral as MathML, choosing the layout from the types of its children. A lone
 * SetBuilder or other node gives an integral sign with no limits. A Fence of two limits gives a
 * definite integral built with msubsup. A Group or Domain gives an integral sign with a subscript
 * built with msub. In a two-item SetBuilder the first item is the bound variable and the second is
 * the integrand; where the variable is written, it follows the integrand as a d term after a small
 * mspace. Shapes that match none of the checked combinations, or lack the needed child counts,
 * produce an empty string.
 */
package syvobex.common.b.b.a.derivative;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.Domain;
import syvobex.common.mathml.function.Group;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.common.mathml.fence.Fence;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class IntegralWriter extends MathNode {
    @Override
    public final String render(RenderContext context)
    {
    List children = getChildren();
    StringBuffer buf = new StringBuffer("");
    // At least one child is needed, since get(0) runs before the child count is checked.
    MathNode first = (MathNode)children.get(0);

    // A single child means there are no limits and no subscript, so only the bare integral sign
    // precedes the content.
    if (children.size() == 1) {
      if ((first instanceof SetBuilder)) {
        SetBuilder setBuilder = (SetBuilder)first;

        // A one-item SetBuilder is written as the integrand alone, with no d term; a SetBuilder of
        // any size other than 1 or 2 writes nothing.
        if (setBuilder.getChildren().size() == 1)
        {
          buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
          buf.append(((MathNode)setBuilder.getChildren().get(0)).render(context.withLevel(2)));
          buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
        }
        else if (setBuilder.getChildren().size() == 2)
        {
          // Example: items [x, f] give the integral sign, f, a 0.2em space, then d and x.
          MathNode variable = (MathNode)setBuilder.getChildren().get(0);
          MathNode integrand = (MathNode)setBuilder.getChildren().get(1);
          buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
          buf.append(integrand.render(context.withLevel(2)));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mspace width='0.2em'></mspace" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mi>d</mi" + MathStyleSheet.tagEnd(">", context));
          buf.append(variable.render(context.withLevel(1)));
          buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
        }
      } else {
        // A child that is not a SetBuilder is treated as the whole integrand and rendered as is.
        buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
        buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
        buf.append(first.render(context.withLevel(2)));
        buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
      }
    }
    else
    {
      // With two or more children only the first two are inspected; any further children are
      // ignored.
      MathNode second = (MathNode)children.get(1);
      if (((first instanceof Fence)) && ((second instanceof SetBuilder))) {
        Fence limits = (Fence)first;
        SetBuilder setBuilder = (SetBuilder)second;

        // Both guards return early so that the get(0) and get(1) calls below cannot run past the
        // end of either list.
        if (setBuilder.getChildren().size() <= 0) {
          return "";
        }
        if (limits.getChildren().size() < 2) {
          return "";
        }
        MathNode lowerLimit = (MathNode)limits.getChildren().get(0);
        MathNode upperLimit = (MathNode)limits.getChildren().get(1);
        // firstItem plays two roles: it is the integrand when the SetBuilder has one item, and the
        // bound variable when it has two.
        MathNode firstItem = (MathNode)setBuilder.getChildren().get(0);

        // A SetBuilder with more than two items matches neither branch, so nothing is appended and
        // the result is empty.
        if (setBuilder.getChildren().size() == 1)
        {
          buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
          // msubsup reads its children as base, subscript, superscript, so the lower limit must be
          // rendered before the upper one. Example: limits [0, 1] with items [x, f] give the
          // integral from 0 to 1 of f, then d x.
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<msubsup" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
          buf.append(lowerLimit.render(context.withLevel(2)));
          buf.append(upperLimit.render(context.withLevel(2)));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</msubsup" + MathStyleSheet.tagEnd(">", context));
          buf.append(firstItem.render(context.withLevel(1)));
          buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
        }
        else if (setBuilder.getChildren().size() == 2)
        {
          MathNode integrand = (MathNode)setBuilder.getChildren().get(1);
          buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<msubsup" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
          buf.append(lowerLimit.render(context.withLevel(2)));
          buf.append(upperLimit.render(context.withLevel(2)));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</msubsup" + MathStyleSheet.tagEnd(">", context));
          buf.append(integrand.render(context.withLevel(1)));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mspace width='0.2em'></mspace" + MathStyleSheet.tagEnd(">", context));
          buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<mi>d</mi" + MathStyleSheet.tagEnd(">", context));
          buf.append(firstItem.render(context.withLevel(1)));
          buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
        }
      } else if (((first instanceof Group)) && ((second instanceof SetBuilder))) {
        // The Group is rendered whole as the subscript of the integral sign. The integrand is item
        // 1 of the SetBuilder, and no d term is written after it.
        Group group = (Group)first;
        SetBuilder setBuilder = (SetBuilder)second;

        // Fewer than two items would make the get(1) call below fail, so this returns early.
        if (setBuilder.getChildren().size() < 2) {
          return "";
        }
        MathNode integrand = (MathNode)setBuilder.getChildren().get(1);
        buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
        buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<msub" + MathStyleSheet.tagEnd(">", context));
        buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
        buf.append(group.render(context.withLevel(2)));
        buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</msub" + MathStyleSheet.tagEnd(">", context));
        buf.append(integrand.render(context.withLevel(1)));
        buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
      }
      else if (((first instanceof Domain)) && ((second instanceof SetBuilder))) {
        Domain domain = (Domain)first;
        SetBuilder setBuilder = (SetBuilder)second;

        // Both lists must be non-empty because get(0) on the Domain and get(size - 1) on the
        // SetBuilder follow. With a one-item SetBuilder, that single item is the integrand.
        if (setBuilder.getChildren().size() <= 0 || domain.getChildren().size() <= 0) {
          return "";
        }
        // Only the first child of the Domain becomes the subscript of the integral sign. The
        // integrand is the last item of the SetBuilder, after the bound variables.
        MathNode subscript = (MathNode)domain.getChildren().get(0);
        MathNode integrand = (MathNode)setBuilder.getChildren().get(setBuilder.getChildren().size() - 1);
        buf.append(MathStyleSheet.indent(context) + "<mrow" + MathStyleSheet.tagEnd(">", context));
        buf.append(MathStyleSheet.indent(context.withLevel(1)) + "<msub" + MathStyleSheet.tagEnd(">", context));
        buf.append(MathStyleSheet.indent(context.withLevel(2)) + "<mo>" + "&#x222b;" + "</mo" + MathStyleSheet.tagEnd(">", context));
        buf.append(subscript.render(context.withLevel(2)));
        buf.append(MathStyleSheet.indent(context.withLevel(1)) + "</msub" + MathStyleSheet.tagEnd(">", context));
        buf.append(integrand.render(context.withLevel(1)));
        buf.append(MathStyleSheet.indent(context) + "</mrow" + MathStyleSheet.tagEnd(">", context));
      }
    }

    // When no branch matched, buf is still empty, so the result is an empty string.
    return buf.toString();
  }
}
