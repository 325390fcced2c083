package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;

/**
 * The mprescripts marker only separates the post-scripts from the pre-scripts; the script
 * converters read it, and on its own it writes nothing.
 */
public final class PrescriptsConverter extends MathLayout {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        // Empty, not null, so the marker contributes no text wherever the outputs are joined.
        return "";
    }
}
