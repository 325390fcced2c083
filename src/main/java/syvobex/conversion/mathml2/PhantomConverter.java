/*
 * Renders the children's LaTeX as BaseConverter does, with style applied. It then wraps the
 * trimmed text in \phantom{...}. The XML form is BaseConverter's, unchanged.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

public final class PhantomConverter extends BaseConverter {
    @Override
    public final String renderContent(final LayoutNode node, final ConverterState state) {
        String latex = super.renderContent(node, state);

        latex = new StringBuilder().append("\\phantom")
            .append("{").append(MathStyleSheet.trimWhitespace(latex)).append("}").toString();

        return latex;
    }
}
