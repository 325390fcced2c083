/*
 * Renders script layouts. The XML form handles only Scripts and writes an sPre element with the
 * first prescript subscript, the first prescript superscript and the base. The LaTeX form picks a
 * branch by node type; any node of another type gives an empty string. Operands are rendered with
 * state.copy() rather than the caller's state. Each branch pads its output with a space at both
 * ends. The \bar branch is the exception: it has no trailing space.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.layout.OverScript;
import syvobex.common.layout.Scripts;
import syvobex.common.layout.SubSup;
import syvobex.common.layout.Fraction2;
import syvobex.common.mathml.layout.Superscript;
import syvobex.common.mathml.layout.UnderOverScript;
import syvobex.common.mathml.layout.UnderScript;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class PreSubSupConverter extends MathLayout {
    /**
     * All entries share one copy of the state, so anything one entry changes in it is seen by the
     * later entries but not by the caller. A null or empty list gives an empty string.
     */
    private static String renderList(final List nodes, final ConverterState state) {
        final ConverterState forkedState = state.copy();
        String latex = "";

        if (nodes == null || nodes.size() == 0) {
            return "";
        }

        for (int i = 0; i < nodes.size(); i++) {
            final LayoutNode node = (LayoutNode) nodes.get(i);
            latex += MathStyleSheet.convertNode(node, forkedState);
        }

        return MathStyleSheet.trimWhitespace(latex);
    }

    private static String renderText(final LayoutNode node, final ConverterState state) {
        // Each call makes its own copy of the state, so sibling operands never share one.
        return MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(node, state.copy()));
    }

    private String renderEscaped(final LayoutNode node, final ConverterState state) {
        return MathStyleSheet.wrapInBraces(renderText(node, state));
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent, final PrefixSettings prefixSettings) {
        // Only Scripts may be passed here; the cast is unchecked.
        final Scripts preSub = (Scripts) layoutNode;
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "sPre>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sPrePr>\n");
        xml.append(indent(indent + 2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "sPrePr>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sub>\n");
        // Only index 0 of each prescript list is written, so each list needs at least one entry or
        // get throws IndexOutOfBoundsException.
        xml.append(MathConverter.convertNode((LayoutNode) preSub.getPrescriptSubscripts().get(0), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "sub>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "sup>\n");
        // The superscript, like the subscript and base, uses copyWithForcedFlag, as each sits in its
        // own element.
        xml.append(MathConverter.convertNode((LayoutNode) preSub.getPrescriptSuperscripts().get(0), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "sup>\n");

        xml.append(indent(indent + 1) + "<" + prefixSettings.getPrefix() + "e>\n");
        xml.append(MathConverter.convertNode(preSub.getBase(), indent + 2, copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + prefixSettings.getPrefix() + "e>\n");

        xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "sPre>\n");
        // Turns off the caller's prefix flag, as NaryConverter and RadicalConverter2 also do.
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode node, final ConverterState state) {
        String latex = "";

        if (node instanceof SubSup) {
            final SubSup expr = (SubSup) node;
            final String base = renderEscaped(expr.getBase(), state);
            final String superscript = renderEscaped(expr.getSuperscript(), state);
            final String subscript = renderEscaped(expr.getSubscript(), state);

            // Scripts go beside the base unless the base is a large operator without movable
            // limits, which gets \nolimits. Example: rendered texts B, S and P give " B_S^P ", or
            // " B\nolimits_S^P " for such an operator.
            if (LayoutNode.isMovableLimitsOperator(expr.getBase()) || !LayoutNode.isLargeOperator(expr.getBase())) {
                latex += " " + base + "_";
            } else {
                latex += " " + base + "\\nolimits_";
            }

            latex += subscript + "^" + superscript + " ";
        } else if (node instanceof Superscript) {
            final Superscript expr = (Superscript) node;
            final String base = renderEscaped(expr.getBase(), state);
            final String superscript = renderEscaped(expr.getSuperscript(), state);

            if (LayoutNode.isMovableLimitsOperator(expr.getBase()) || !LayoutNode.isLargeOperator(expr.getBase())) {
                latex += " " + base + "^";
            } else {
                latex += " " + base + "\\nolimits^";
            }

            latex += superscript + " ";
        } else if (node instanceof Fraction2) {
            // msub: the numerator is the base and the denominator the subscript.
            final Fraction2 expr = (Fraction2) node;
            final String base = renderEscaped(expr.getNumerator(), state);
            final String subscript = renderEscaped(expr.getDenominator(), state);

            // The large-operator test looks at the numerator, since it is the base.
            if (LayoutNode.isMovableLimitsOperator(expr.getNumerator()) || !LayoutNode.isLargeOperator(expr.getNumerator())) {
                latex += " " + base + "_";
            } else {
                latex += " " + base + "\\nolimits_";
            }

            latex += subscript + " ";
        } else if (node instanceof UnderScript) {
            final UnderScript expr = (UnderScript) node;
            final String base = renderEscaped(expr.getBase(), state);
            String under = renderEscaped(expr.getUnder(), state);

            if (LayoutNode.isMovableLimitsOperator(expr.getBase())) {
                latex += " " + base + "\\limits_";
            } else if (LayoutNode.matchesText(expr.getUnder(), "\ufe38")
                    || LayoutNode.matchesText(expr.getUnder(), "\u23df")) {
                latex += " \\underbrace";
                under = MathStyleSheet.wrapInBracesIfNeeded(base);
            } else if (Fraction4Converter.isBar(ExpressionConverter.tokenText(expr.getUnder()))) {
                latex += " \\underline";
                under = MathStyleSheet.wrapInBracesIfNeeded(base);
            } else {
                latex += " " + base + "_";
            }

            latex += under + " ";
        } else if (node instanceof OverScript) {
            final OverScript expr = (OverScript) node;
            final String base = renderEscaped(expr.getBase(), state);
            String superscript = renderEscaped(expr.getOver(), state);

            // The test is on the over text after renderEscaped. On a match the result is \bar over
            // the base, and the over text is not written.
            if ("\\oline".equals(superscript) || "\\textasciimacron".equals(superscript)) {
                latex += " \\bar{" + base + "}";
            } else {
                // As under UnderScript, \limits goes with a movable-limits base. The \overbrace,
                // \vec and accent cases replace the over text with the braced base.
                if (LayoutNode.isMovableLimitsOperator(expr.getBase())) {
                    latex += " " + base + "\\limits^";
                } else if (LayoutNode.matchesText(expr.getOver(), "\ufe37")
                        || LayoutNode.matchesText(expr.getOver(), "\u23de")) {
                    latex += " \\overbrace";
                    superscript = MathStyleSheet.wrapInBracesIfNeeded(base);
                } else if (LayoutNode.matchesChar(expr.getOver(), 0x20D7)
                        || LayoutNode.matchesChar(expr.getOver(), 0x2192)) {
                    latex += " \\vec";
                    superscript = MathStyleSheet.wrapInBracesIfNeeded(base);
                } else if (Fraction4Converter.accentCommand(ExpressionConverter.tokenText(expr.getOver())) != null) {
                    latex += " \\" + Fraction4Converter.accentCommand(ExpressionConverter.tokenText(expr.getOver()));
                    superscript = MathStyleSheet.wrapInBracesIfNeeded(base);
                } else {
                    latex += " " + base + "^";
                }

                latex += superscript + " ";
            }
        } else if (node instanceof UnderOverScript) {
            final UnderOverScript expr = (UnderOverScript) node;
            final String base = renderEscaped(expr.getBase(), state);
            final String superscript = renderEscaped(expr.getOver(), state);
            final String subscript = renderEscaped(expr.getUnder(), state);

            // This branch has no \nolimits case: any base without movable limits gets plain
            // scripts.
            if (LayoutNode.isMovableLimitsOperator(expr.getBase())) {
                latex += " " + base + "\\limits_";
            } else {
                latex += " " + base + "_";
            }

            latex += subscript + "^" + superscript + " ";
        } else if (node instanceof Scripts) {
            final Scripts expr = (Scripts) node;
            // The base is trimmed but not braced, unlike in the other branches.
            final String base = renderText(expr.getBase(), state);
            final String preSubscript = renderList(expr.getPrescriptSubscripts(), state);
            final String preSuperscript = renderList(expr.getPrescriptSuperscripts(), state);

            // \prescript is used only if some prescript text is non-empty. Its arguments are the
            // superscripts, then the subscripts, then the base.
            if (preSubscript.length() > 0 || preSuperscript.length() > 0) {
                latex += " \\prescript{" + preSuperscript + "}{" + preSubscript + "}{" + base + "}";
            } else {
                latex += " " + base;
            }

            // Pairs are read by index up to the superscript count, so the subscript list must be
            // at least as long. Within a pair, ^ comes before _ and empty text is skipped.
            // Example: an empty subscript with superscript 2 adds only ^ followed by the wrapped
            // 2.
            for (int i = 0; i < expr.getSuperscripts().size(); i++) {
                final LayoutNode subscriptNode = (LayoutNode) expr.getSubscripts().get(i);
                final LayoutNode superscriptNode = (LayoutNode) expr.getSuperscripts().get(i);
                final String subscriptText = renderText(subscriptNode, state);
                final String superscriptText = renderText(superscriptNode, state);

                if (superscriptText.length() > 0) {
                    latex += "^" + MathStyleSheet.wrapInBraces(superscriptText);
                }

                if (subscriptText.length() > 0) {
                    latex += "_" + MathStyleSheet.wrapInBraces(subscriptText);
                }
            }

            latex += " ";
        }

        return latex;
    }
}
