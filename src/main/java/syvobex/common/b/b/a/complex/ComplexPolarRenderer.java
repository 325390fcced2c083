/*
 * Renders a complex number, given as two child nodes for the modulus and the angle, as MathML in
 * one of two layouts chosen by the node's cnPolarPres setting. Each element is opened and closed
 * at the same nesting depth, with MathStyleSheet.prefixStyle giving the prefix for that depth and
 * MathStyleSheet.attributes giving the tag's ending. Children render themselves one level below
 * their enclosing element.
 */
package syvobex.common.b.b.a.complex;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class ComplexPolarRenderer extends MathNode {

    @Override
    public final String render(RenderContext renderContext) {
        // Child 0 is the modulus and child 1 the angle, so at least two children are needed; any
        // further children are ignored.
        MathNode abs = (MathNode) getChildren().get(0);
        MathNode angle = (MathNode) getChildren().get(1);
        StringBuffer out = new StringBuffer("");
        // Only the exact string "polar" selects the function-style layout Polar(abs, angle). Any
        // other setting value falls through to the exponential layout below.
        if (getSettings().getCnPolarPres().equals("polar")) {
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mi>Polar</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
            // U+2061 is the invisible function-application operator, which ties the name Polar to
            // its fenced argument list.
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mo>&#x2061;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mfenced").append(MathStyleSheet.attributes(">", renderContext)).toString());
            // Both parts sit inside mfenced, two levels below the outer mrow, so the fence
            // supplies the parentheses and the separator around them.
            out.append(abs.render(renderContext.nested(2)));
            out.append(angle.render(renderContext.nested(2)));
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</mfenced").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
        } else {
            // Exponential layout: abs times e raised to i times angle, with U+2062 as the
            // invisible multiplication between factors. A modulus 2 and an angle π/4 read as 2
            // e^(i π/4).
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(abs.render(renderContext.nested(1)));
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mo>&#x2062;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mi>e</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
            // The exponent gets its own mrow so that msup has exactly two children: the base e and
            // the product i times angle, which sits three levels deep.
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mi>i</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mo>&#x2062;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(angle.render(renderContext.nested(3)));
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
        }
        return out.toString();
    }
}
