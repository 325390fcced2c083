package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Writes a parsed formula as LaTeX: the root is converted by the converter of its type and the
 * result is set in math mode.
 */
public final class LatexWriter {

    public String write(final LayoutNode formulaNode, final ConverterState state) {
        final String latex = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(formulaNode, state));

        // Trimmed first so that exactly one space stands inside each dollar sign: x gives "$ x $".
        return "$ " + latex + " $";
    }
}
