/*
 * Converts an enclosure node to a Word border box or to a LaTeX command. renderElement reads every
 * notation name in the space-separated list. If box, roundedbox or circle appears anywhere in the
 * list, the full box is drawn; otherwise each side the notation does not show is hidden and
 * strikes are added. renderContent uses only the first notation to pick one command. A null or
 * blank name counts as longdiv there.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Marker;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts an enclosure by its first notation: in Word a border box showing only the sides and
 * strikes the notation names, in LaTeX the matching command.
 */
public final class MarkerConverter extends BaseConverter {

    private static String firstNotation(final Marker marker) {
        // Example: "  top bottom " is trimmed and cut at the first space, giving "top".
        String notation = marker.getName();
        if (notation == null || MathStyleSheet.trimWhitespace(notation).length() == 0) {
            return "longdiv";
        }
        notation = MathStyleSheet.trimWhitespace(notation);
        final int space = notation.indexOf(" ");
        return space < 0 ? notation : notation.substring(0, space);
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Marker marker = (Marker) layoutNode;
        // Padding the name with spaces makes every test below match whole words only. Example: "
        // roundedbox " matches, but " box " does not match inside "roundedbox". A null or blank
        // name matches nothing, so the box gets all four sides hidden.
        final String notation = " " + MathStyleSheet.trimWhitespace(marker.getName() == null ? "" : marker.getName()) + " ";
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");
        // A box notation anywhere in the list gives a full border, with no hide or strike elements
        // written.
        final boolean box = notation.indexOf(" box ") >= 0 || notation.indexOf(" roundedbox ") >= 0
                || notation.indexOf(" circle ") >= 0;

        xml.append(indent(indent) + "<" + p + "borderBox>\n");
        xml.append(indent(indent + 1) + "<" + p + "borderBoxPr>\n");
        if (!box) {
            // Each side that the notation does not name is hidden.
            final String[] sides = { "top", "bottom", "left", "right" };
            final String[] hide = { "hideTop", "hideBot", "hideLeft", "hideRight" };
            for (int i = 0; i < sides.length; i++) {
                // longdiv shows the left and top sides, and actuarial shows the top and right.
                // Example: "longdiv" alone hides the bottom and the right.
                final boolean shown = notation.indexOf(" " + sides[i] + " ") >= 0
                        || ("left".equals(sides[i]) && notation.indexOf(" longdiv ") >= 0)
                        || ("top".equals(sides[i]) && (notation.indexOf(" longdiv ") >= 0 || notation.indexOf(" actuarial ") >= 0))
                        || ("right".equals(sides[i]) && notation.indexOf(" actuarial ") >= 0);
                if (!shown) {
                    xml.append(indent(indent + 2) + "<" + p + hide[i] + " " + p + "val=\"on\"/>\n");
                }
            }
            // Strikes are added only in the non-box case, and each can be combined with the
            // others.
            if (notation.indexOf(" horizontalstrike ") >= 0) {
                xml.append(indent(indent + 2) + "<" + p + "strikeH " + p + "val=\"on\"/>\n");
            }
            if (notation.indexOf(" verticalstrike ") >= 0) {
                xml.append(indent(indent + 2) + "<" + p + "strikeV " + p + "val=\"on\"/>\n");
            }
            if (notation.indexOf(" updiagonalstrike ") >= 0) {
                xml.append(indent(indent + 2) + "<" + p + "strikeBLTR " + p + "val=\"on\"/>\n");
            }
            if (notation.indexOf(" downdiagonalstrike ") >= 0) {
                xml.append(indent(indent + 2) + "<" + p + "strikeTLBR " + p + "val=\"on\"/>\n");
            }
        }
        xml.append(indent(indent + 2) + "<" + p + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + p + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + p + "borderBoxPr>\n");
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        // All children are converted together into the single e element.
        xml.append(MathConverter.convertChildren(layoutNode, indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent) + "</" + p + "borderBox>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        // Only the first notation counts here. Example: "top bottom" gives \overline and ignores
        // "bottom".
        final String notation = firstNotation((Marker) layoutNode);
        final String content = MathStyleSheet.trimWhitespace(MathStyleSheet.renderChildren(layoutNode, state));
        final String latex;

        if ("box".equals(notation) || "roundedbox".equals(notation) || "circle".equals(notation)) {
            latex = "\\boxed{" + content + "}";
        } else if ("top".equals(notation)) {
            latex = "\\overline{" + content + "}";
        } else if ("bottom".equals(notation)) {
            latex = "\\underline{" + content + "}";
        } else if ("radical".equals(notation)) {
            latex = "\\sqrt{" + content + "}";
        } else if ("updiagonalstrike".equals(notation)) {
            latex = "\\cancel{" + content + "}";
        } else if ("downdiagonalstrike".equals(notation)) {
            latex = "\\bcancel{" + content + "}";
        } else if ("horizontalstrike".equals(notation)) {
            latex = "\\sout{" + content + "}";
        } else {
            // longdiv and the notations without a command of their own: a bar over the content
            // with the division bracket in front.
            latex = "\\overline{)" + content + "}";
        }

        return applyStyle(layoutNode, latex);
    }
}
