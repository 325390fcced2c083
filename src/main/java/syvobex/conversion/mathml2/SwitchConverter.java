package syvobex.conversion.mathml2;

import syvobex.common.NumberCheck;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.SwitchElement;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Converts an action element by the child it shows: for a toggle the selected one (counting
 * from 1), else the first; the other children are not shown and are not converted.
 */
public final class SwitchConverter extends MathLayout {

    private static LayoutNode selectedChild(final LayoutNode layoutNode) {
        final List children = layoutNode.getChildren();
        // With no children nothing is shown, and both paths write an empty string.
        if (children == null || children.size() == 0) {
            return null;
        }
        final SwitchElement action = (SwitchElement) layoutNode;
        // Only a toggle shows the selected child; the other action types show the first.
        int selection = "toggle".equals(action.getMode()) ? NumberCheck.parseInt(action.getSelectionText(), 1) : 1;
        // A selection below 1 or past the last child falls back to the first child. For example,
        // selection 3 with two children shows the first.
        if (selection < 1 || selection > children.size()) {
            selection = 1;
        }
        return (LayoutNode) children.get(selection - 1);
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final LayoutNode selected = selectedChild(layoutNode);
        // The selected child gets the settings unchanged, since no element of this converter wraps
        // it.
        return selected == null ? "" : MathConverter.convertNode(selected, indent, prefixSettings);
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final LayoutNode selected = selectedChild(layoutNode);
        return selected == null ? "" : applyStyle(layoutNode, MathStyleSheet.convertNode(selected, state));
    }
}
