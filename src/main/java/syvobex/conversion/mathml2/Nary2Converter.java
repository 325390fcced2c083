/*
 * Writes an under-over node as Word math XML or as LaTeX; both paths read children 0 to 2, so the
 * node needs at least three children. For Word, the single-character text of the base chooses
 * between an n-ary element and nested lower and upper limits. For LaTeX, every base becomes the
 * braced base followed by \limits_{under}^{over}.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts an under-over script (children: base, under-script, over-script). A large operator as
 * base gives an n-ary element with limits above and below; any other base gets a lower limit
 * around an upper limit.
 */
public final class Nary2Converter extends MathLayout {

    /** Large operators that Word writes as n-ary elements. */
    private static final String LARGE_OPERATORS = "\u2211\u220f\u2210\u222b\u222c\u222d\u222e\u222f\u2230\u22c0\u22c1\u22c2\u22c3\u2a00\u2a01\u2a02\u2a04\u2a06";

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final LayoutNode base = (LayoutNode) layoutNode.getChildren().get(0);
        final LayoutNode under = (LayoutNode) layoutNode.getChildren().get(1);
        final LayoutNode over = (LayoutNode) layoutNode.getChildren().get(2);
        // tokenText gives the base's text. Only a result of exactly one character that appears in
        // LARGE_OPERATORS selects the n-ary branch, so a null result or a multi-character name
        // falls to the limit branch.
        final String operator = ExpressionConverter.tokenText(base);
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");

        if (operator != null && operator.length() == 1 && LARGE_OPERATORS.indexOf(operator) >= 0) {
            xml.append(indent(indent) + "<" + p + "nary>\n");
            xml.append(indent(indent + 1) + "<" + p + "naryPr>\n");
            // An integral writes no chr element and keeps the n-ary element's default character;
            // any other operator is named in chr.
            if (!"\u222B".equals(operator)) {
                xml.append(indent(indent + 2) + "<" + p + "chr " + p + "val=\"" + operator + "\"/>\n");
            }
            // undOvr places the limits under and over the operator rather than beside it.
            xml.append(indent(indent + 2) + "<" + p + "limLoc " + p + "val=\"undOvr\"/>\n");
            xml.append(indent(indent + 2) + "<" + p + "ctrlPr>\n");
            xml.append(indent(indent + 2) + "</" + p + "ctrlPr>\n");
            xml.append(indent(indent + 1) + "</" + p + "naryPr>\n");
            xml.append(indent(indent + 1) + "<" + p + "sub>\n");
            xml.append(MathConverter.convertNode(under, indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + p + "sub>\n");
            xml.append(indent(indent + 1) + "<" + p + "sup>\n");
            xml.append(MathConverter.convertNode(over, indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + p + "sup>\n");
            // The operand follows the element as a sibling, so the body stays empty.
            xml.append(indent(indent + 1) + "<" + p + "e/>\n");
            xml.append(indent(indent) + "</" + p + "nary>\n");
        } else {
            // For any other base, limLow wraps an upper-limit element that
            // Fraction4Converter.writeLimit builds from base and over. The over-script therefore
            // attaches first, and the under-script sits below that whole group.
            xml.append(indent(indent) + "<" + p + "limLow>\n");
            xml.append(indent(indent + 1) + "<" + p + "e>\n");
            xml.append(Fraction4Converter.writeLimit(this, "limUpp", base, over, indent + 2, prefixSettings));
            xml.append(indent(indent + 1) + "</" + p + "e>\n");
            xml.append(indent(indent + 1) + "<" + p + "lim>\n");
            xml.append(MathConverter.convertNode(under, indent + 2, copyWithForcedFlag(prefixSettings)));
            xml.append(indent(indent + 1) + "</" + p + "lim>\n");
            xml.append(indent(indent) + "</" + p + "limLow>\n");
        }

        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        // Each child converts with its own state.copy(), so a change one child makes to the state
        // does not reach the next. The result is padded with a space on each side. Example: under
        // i=1 and over n end as \limits_{i=1}^{n} after the braced base.
        final LayoutNode base = (LayoutNode) layoutNode.getChildren().get(0);
        final LayoutNode under = (LayoutNode) layoutNode.getChildren().get(1);
        final LayoutNode over = (LayoutNode) layoutNode.getChildren().get(2);

        return applyStyle(layoutNode, " " + MathStyleSheet.wrapInBraces(MathStyleSheet.trimWhitespace(
                MathStyleSheet.convertNode(base, state.copy()))) + "\\limits_{"
                + MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(under, state.copy())) + "}^{"
                + MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(over, state.copy())) + "} ");
    }
}
