/*
 * Writes a table node as a Word m matrix or a LaTeX array. rowsOf and cellsOf turn the node into
 * rows of cells, and both render methods walk these in order. renderElement writes one mr per row
 * and one e per cell. renderContent joins cells with & and rows with \\, and sizes the column spec
 * from the widest row.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Mrow;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a table: the children are the rows, the children of a row its cells. Word gets a
 * matrix element with one e element per cell, LaTeX an array with one centred column per cell.
 */
public class TokenConverter extends MathLayout {

    // The cells of a row; a row that keeps its children in line rows is looked through.
    static List cellsOf(final LayoutNode row) {
        // A fresh list is built, so the row's own child list is not changed; a row with null
        // children gives no cells.
        final List cells = new ArrayList();
        final List children = row.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                final Object child = children.get(i);
                // An Mrow child is replaced by its children, one level deep only: children a,
                // Mrow(b, c), d give cells a, b, c, d.
                if (child instanceof Mrow) {
                    cells.addAll(((Mrow) child).getChildren());
                } else {
                    cells.add(child);
                }
            }
        }
        return cells;
    }

    static List rowsOf(final LayoutNode table) {
        final List rows = table.getChildren();
        // A non-null child list is returned as it is, not copied.
        return rows == null ? new ArrayList() : rows;
    }

    @Override
    public String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final String p = prefixSettings.getPrefix();
        final List rows = rowsOf(layoutNode);
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + p + "m>\n");
        for (int i = 0; i < rows.size(); i++) {
            final List cells = cellsOf((LayoutNode) rows.get(i));
            xml.append(indent(indent + 1) + "<" + p + "mr>\n");
            // Each mr holds exactly as many e elements as that row has cells.
            for (int j = 0; j < cells.size(); j++) {
                xml.append(indent(indent + 2) + "<" + p + "e>\n");
                xml.append(MathConverter.convertNode((LayoutNode) cells.get(j), indent + 3, copyWithForcedFlag(prefixSettings)));
                xml.append(indent(indent + 2) + "</" + p + "e>\n");
            }
            xml.append(indent(indent + 1) + "</" + p + "mr>\n");
        }
        xml.append(indent(indent) + "</" + p + "m>\n");
        prefixSettings.setEnabled(false);
        return xml.toString();
    }

    @Override
    public String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final List rows = rowsOf(layoutNode);
        final StringBuffer body = new StringBuffer("");
        // Starts at 1 so that an empty table still declares one column. Example: rows [a, b] and
        // [c] give columns 2 and \begin{array}{cc}a & b \\ c\end{array}.
        int columns = 1;

        for (int i = 0; i < rows.size(); i++) {
            final List cells = cellsOf((LayoutNode) rows.get(i));
            columns = Math.max(columns, cells.size());
            if (i > 0) {
                body.append(" \\\\ ");
            }
            for (int j = 0; j < cells.size(); j++) {
                if (j > 0) {
                    body.append(" & ");
                }
                body.append(MathStyleSheet.trimWhitespace(
                        MathStyleSheet.convertNode((LayoutNode) cells.get(j), state.copy())));
            }
        }

        final StringBuffer latex = new StringBuffer("\\begin{array}{");
        for (int i = 0; i < columns; i++) {
            latex.append('c');
        }
        latex.append("}").append(body).append("\\end{array}");
        return applyStyle(layoutNode, latex.toString());
    }
}
