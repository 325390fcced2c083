/*
 * Writes an Nary as a prefixed nary element. A property block comes first, then the lower limit,
 * the upper limit and the body. Each of the last three is converted two levels deeper with a copy
 * from copyWithForcedFlag. After the element closes, the caller's prefix flag is turned off. A
 * later GroupConverter.renderElement call with the same settings therefore wraps a multi-child row
 * in e again.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.layout.Nary;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;

public final class NaryConverter extends MathLayout {
    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Nary nary = (Nary) layoutNode;
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "nary>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "naryPr>\n");

        // Any operator text other than U+222B is written as the chr value; for U+222B no chr
        // element is written at all.
        if (!"\u222B".equals(nary.getOperator())) {
            xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "chr m:val=\""
                    + nary.getOperator() + "\"/>\n");
        }

        // limLoc is written even when GroupConverter set no limit location, with whatever
        // getLimitLocation returns.
        xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "limLoc m:val=\""
                + nary.getLimitLocation() + "\"/>\n");

        // The hide flags mark the limits GroupConverter found missing; each flag is also checked
        // below to write an empty element.
        if (nary.isSupHidden()) {
            xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix()
                + "supHide m:val=\"on\"/>\n");
        }

        if (nary.isSubHidden()) {
            xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix()
                + "subHide m:val=\"on\"/>\n");
        }

        xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "naryPr>\n");

        // A hidden limit still yields an empty sub or sup element, and sub always comes before
        // sup.
        if (nary.isSubHidden()) {
            xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sub/>\n");
        } else {
            xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sub>\n");
            xml.append(MathConverter.convertNode(nary.getSub(), indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "sub>\n");
        }

        if (nary.isSupHidden()) {
            xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sup/>\n");
        } else {
            xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sup>\n");
            xml.append(MathConverter.convertNode(nary.getSup(), indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "sup>\n");
        }

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "e>\n");
        xml.append(MathConverter.convertNode(nary.getBody(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "e>\n");

        xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "nary>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }
}
