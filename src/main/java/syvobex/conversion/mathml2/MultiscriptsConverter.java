/*
 * Writes a multi-script node as Word math XML, keeping only the first post-script pair and the
 * first pre-script pair. renderElement picks the pairs, writeScripts builds one sSubSup or sPre
 * element, and writeSubSup writes that element's sub and sup children. When both pairs exist, the
 * finished sSubSup text becomes the base of the outer sPre. The LaTeX path is handed to
 * PreSubSupConverter.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Scripts;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;

import java.util.List;

/**
 * Converts a multi-script: the first pair of post-scripts is written as a sub-superscript of the
 * base, and a first pair of pre-scripts puts a pre-script element around that.
 */
public final class MultiscriptsConverter extends MathLayout {

    /**
     * Writes the sub and sup children one level below the element at indent, with each script's
     * content one level further in. Both scripts go through MathConverter, so any node type may
     * appear as a script.
     */
    private String writeSubSup(final LayoutNode subscript, final LayoutNode superscript, final int indent,
            final PrefixSettings prefixSettings) {
        final String p = prefixSettings.getPrefix();
        return indent(indent + 1) + "<" + p + "sub>\n"
                + MathConverter.convertNode(subscript, indent + 2, copyWithForcedFlag(prefixSettings))
                + indent(indent + 1) + "</" + p + "sub>\n"
                + indent(indent + 1) + "<" + p + "sup>\n"
                + MathConverter.convertNode(superscript, indent + 2, copyWithForcedFlag(prefixSettings))
                + indent(indent + 1) + "</" + p + "sup>\n";
    }

    /**
     * With sPre the scripts come before the e element, otherwise after it. A non-null baseXml is
     * written into e as it stands instead of converting base, and this is how the sSubSup is
     * nested inside the sPre.
     */
    private String writeScripts(final String element, final LayoutNode base, final LayoutNode subscript,
            final LayoutNode superscript, final String baseXml, final int indent,
            final PrefixSettings prefixSettings) {
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + p + element + ">\n");
        if ("sPre".equals(element)) {
            xml.append(writeSubSup(subscript, superscript, indent, prefixSettings));
        }
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        xml.append(baseXml != null ? baseXml
                : MathConverter.convertNode(base, indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        if (!"sPre".equals(element)) {
            xml.append(writeSubSup(subscript, superscript, indent, prefixSettings));
        }
        xml.append(indent(indent) + "</" + p + element + ">\n");
        return xml.toString();
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Scripts scripts = (Scripts) layoutNode;
        final List subscripts = scripts.getSubscripts();
        final List superscripts = scripts.getSuperscripts();
        final List preSubscripts = scripts.getPrescriptSubscripts();
        final List preSuperscripts = scripts.getPrescriptSuperscripts();
        // A pre-script pair counts only when both pre-script lists are non-empty. The same rule
        // holds for post-scripts below, so a subscript without a superscript is not written.
        final boolean hasPre = preSubscripts.size() > 0 && preSuperscripts.size() > 0;
        // With pre-scripts the sSubSup sits inside the sPre's e, two levels deeper than the sPre,
        // so it is written at indent + 2.
        final int baseIndent = hasPre ? indent + 2 : indent;
        String xml = null;

        if (subscripts.size() > 0 && superscripts.size() > 0) {
            xml = writeScripts("sSubSup", scripts.getBase(), (LayoutNode) subscripts.get(0),
                    (LayoutNode) superscripts.get(0), null, baseIndent, prefixSettings);
        }
        if (hasPre) {
            xml = writeScripts("sPre", scripts.getBase(), (LayoutNode) preSubscripts.get(0),
                    (LayoutNode) preSuperscripts.get(0), xml, indent, prefixSettings);
        } else if (xml == null) {
            xml = MathConverter.convertNode(scripts.getBase(), indent, copyWithForcedFlag(prefixSettings));
        }

        prefixSettings.setEnabled(false);
        return xml;
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        return new PreSubSupConverter().renderContent(layoutNode, state);
    }
}
