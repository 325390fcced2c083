package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

/**
 * Converts the math root: the children are written inside one oMath element; the LaTeX path is
 * the default one of the children.
 */
public final class AnnotationConverter extends BaseConverter {

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "oMath>\n");
        // The children sit directly in oMath, so rows inside must not add their own e wrapper.
        xml.append(MathConverter.convertChildren(layoutNode, indent + 1, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "oMath>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }
}
