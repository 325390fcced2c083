package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.model.layout.SpaceElement;
import syvobex.conversion.state.ConverterState;

/**
 * Converts a space: a forced line break becomes a break, any other width the nearest fixed
 * space (Word: a run of spaces, one per em, at least one; LaTeX: \, \: \; \quad or \qquad).
 */
public final class SpaceConverter extends MathLayout {

    // The width in em; an unknown or missing width counts as none.
    private static double widthInEm(final SpaceElement space) {
        if (space.getWidthAttr() == null || space.getWidthAttr().length() == 0) {
            return 0;
        }
        // A width the parser rejects with a runtime exception also counts as none.
        try {
            return LengthParser.computeLength(space.getWidthAttr(), 1.0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final SpaceElement space = (SpaceElement) layoutNode;

        // A forced break becomes a run holding a break. Plain spaces go through renderRun instead.
        if (space.isLineBreak()) {
            prefixSettings.setEnabled(false);
            return indent(indent) + "<" + prefixSettings.getPrefix() + "r>\n"
                    + indent(indent + 1) + "<w:br/>\n"
                    + indent(indent) + "</" + prefixSettings.getPrefix() + "r>\n";
        }

        // One space is always written, plus one more per rounded em past the first. A width of
        // 3.4em gives 3 spaces, and 0 or a negative width gives 1.
        final StringBuffer spaces = new StringBuffer(" ");
        for (int i = 1; i < Math.round(widthInEm(space)); i++) {
            spaces.append(' ');
        }
        return renderRun(spaces.toString(), indent, prefixSettings);
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final SpaceElement space = (SpaceElement) layoutNode;

        if (space.isLineBreak()) {
            return "\\newline ";
        }

        final double width = widthInEm(space);
        // Zero or less writes nothing here, unlike the Word path. Below 0.2 gives \, and below
        // 0.25 gives \:. Below 0.5 gives \;, below 1.5 gives \quad, and anything wider gives
        // \qquad.
        if (width <= 0) {
            return "";
        } else if (width < 0.2) {
            return "\\,";
        } else if (width < 0.25) {
            return "\\:";
        } else if (width < 0.5) {
            return "\\;";
        } else if (width < 1.5) {
            return "\\quad ";
        }
        return "\\qquad ";
    }
}
