/*
 * Converts a fence node to a Word delimiter element or to a LaTeX \left ... \right pair. rowNodes
 * flattens the fence's rows into a single list. contentNodes then drops the opening and closing
 * fence operators, but only when the matching prefix or suffix string is non-empty. Both render
 * methods write the remaining nodes in order, separators included. The fence characters come from
 * getPrefix and getSuffix, not from the removed nodes.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.Fence;
import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a fenced group to a delimiter element or to \left ... \right. Layout has put the
 * opening fence first in the first row and the closing fence last in the last row; the nodes in
 * between, separators included, are the content.
 */
public final class FenceConverter extends MathLayout {

    // The nodes of all rows, in order.
    private static List rowNodes(final Fence fence) {
        final List nodes = new ArrayList();
        final List rows = fence.getChildren();
        // A null row list gives an empty result, and a row with null children is skipped.
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                final List row = ((LayoutNode) rows.get(i)).getChildren();
                if (row != null) {
                    nodes.addAll(row);
                }
            }
        }
        return nodes;
    }

    // The content nodes, without the opening and closing fence operators.
    private static List contentNodes(final Fence fence) {
        final List nodes = rowNodes(fence);
        // Example: rows ["(", "a"] and [",", "b", ")"] flatten to ( a , b ). Removing ")" and then
        // "(" leaves a , b. A missing fence string removes nothing at that end, and the size
        // checks keep a short list from being over-trimmed.
        if (fence.getSuffix() != null && fence.getSuffix().length() > 0 && nodes.size() > 0) {
            nodes.remove(nodes.size() - 1);
        }
        if (fence.getPrefix() != null && fence.getPrefix().length() > 0 && nodes.size() > 0) {
            nodes.remove(0);
        }
        return nodes;
    }

    static String latexDelimiter(final String fence) {
        // A missing fence becomes ".", LaTeX's invisible delimiter, so \left and \right stay
        // paired.
        if (fence == null || fence.length() == 0) {
            return ".";
        }
        // Bare braces are grouping in LaTeX, so they need a backslash to act as delimiters.
        if ("{".equals(fence) || "}".equals(fence)) {
            return "\\" + fence;
        }
        // Trimming removes the space that toLatexText adds after a trailing command name.
        return MathStyleSheet.trimWhitespace(ExpressionConverter.toLatexText(fence));
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Fence fence = (Fence) layoutNode;
        final String p = prefixSettings.getPrefix();
        // A null prefix or suffix becomes "", so begChr and endChr are still written, with an
        // empty value.
        final String open = fence.getPrefix() == null ? "" : fence.getPrefix();
        final String close = fence.getSuffix() == null ? "" : fence.getSuffix();
        final List nodes = contentNodes(fence);
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + p + "d>\n");
        xml.append(indent(indent + 1) + "<" + p + "dPr>\n");
        // Fence characters pass through escapeAngleBrackets before going into the attribute value.
        xml.append(indent(indent + 2) + "<" + p + "begChr " + p + "val=\"" + MathStyleSheet.escapeAngleBrackets(open) + "\"/>\n");
        xml.append(indent(indent + 2) + "<" + p + "endChr " + p + "val=\"" + MathStyleSheet.escapeAngleBrackets(close) + "\"/>\n");
        xml.append(indent(indent + 2) + "<" + p + "ctrlPr>\n");
        xml.append(indent(indent + 2) + "</" + p + "ctrlPr>\n");
        xml.append(indent(indent + 1) + "</" + p + "dPr>\n");
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        // All content nodes, separators included, are converted into the single e element.
        for (int i = 0; i < nodes.size(); i++) {
            xml.append(MathConverter.convertNode((LayoutNode) nodes.get(i), indent + 2, copyWithForcedFlag(prefixSettings)));
        }
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent) + "</" + p + "d>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final Fence fence = (Fence) layoutNode;
        final List nodes = contentNodes(fence);
        // The space after the delimiter keeps a command-style delimiter from running into the
        // content. Example: "(" around x gives \left( x \right).
        final StringBuffer latex = new StringBuffer("\\left" + latexDelimiter(fence.getPrefix()) + " ");

        for (int i = 0; i < nodes.size(); i++) {
            // Content strings are appended as returned, without trimming or added separators.
            latex.append(MathStyleSheet.convertNode((LayoutNode) nodes.get(i), state));
        }

        latex.append(" \\right" + latexDelimiter(fence.getSuffix()));
        return applyStyle(layoutNode, latex.toString());
    }
}
