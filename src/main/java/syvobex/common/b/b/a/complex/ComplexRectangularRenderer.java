/*
 * Renders a complex number, given as a real part and an imaginary part, as a single MathML mrow
 * that reads real + imaginary i. MathStyleSheet supplies each tag's depth prefix and ending.
 */
package syvobex.common.b.b.a.complex;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.convert.MathStyleSheet;

public final class ComplexRectangularRenderer extends MathNode {

    @Override
    public final String render(RenderContext renderContext) {
        // Child 0 is the real part and child 1 the imaginary coefficient, so at least two children
        // are needed; any more are ignored.
        MathNode real = (MathNode) getChildren().get(0);
        MathNode imaginary = (MathNode) getChildren().get(1);
        StringBuffer out = new StringBuffer("");
        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
        out.append(real.render(renderContext.nested(1)));
        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mo>+</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
        out.append(imaginary.render(renderContext.nested(1)));
        // The imaginary part is written before i and joined to it by the invisible times U+2062,
        // so children 3 and 4 give 3 + 4 i.
        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mo>&#x2062;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mi>i</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
        return out.toString();
    }
}
