/*
 * Renders a node through its children in both output forms. renderElement hands the whole node to
 * MathConverter.convertChildren for the prefixed XML. renderContent joins the children's LaTeX
 * from MathStyleSheet.renderChildren and passes it through the inherited applyStyle.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

public class BaseConverter extends MathLayout {
    @Override
    public String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        return MathConverter.convertChildren(layoutNode, indent, prefixSettings);
    }

    @Override
    public String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        return applyStyle(layoutNode, MathStyleSheet.renderChildren(layoutNode, state));
    }
}
