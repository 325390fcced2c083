/*
 * Converts a row of layout nodes to prefixed XML and to LaTeX. For XML, renderElement first
 * rewrites the row in place. groupRuns swaps each child whose operator has movable limits,
 * together with the sibling after it, for one Nary. The operator is found by following script
 * bases. The children are then written, wrapped in an e element only when there are several and
 * the prefix flag is off. For LaTeX, renderContent wraps a row bounded by delimiters in \left and
 * \right. It takes the fences out of the shared child list and puts them back afterwards.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Mrow;
import syvobex.common.mathml.layout.Nary;
import syvobex.common.layout.Operator2;
import syvobex.common.mathml.layout.OverScript;
import syvobex.common.mathml.layout.ScriptNode;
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

public final class GroupConverter extends MathLayout {

    // Follows the bases of nested script elements down to an operator and returns its text.
    private static String extractText(LayoutNode node) {
        // Stops with an empty string at the first node that is neither an operator nor one of the
        // six script kinds. A Fraction2 is followed through its numerator, which serves as its
        // base. Example: a SubSup whose base is an UnderScript over an operator yields that
        // operator's text.
        while (!(node instanceof Operator2)) {
            if (node instanceof SubSup) {
                node = ((SubSup) node).getBase();
            } else if (node instanceof Fraction2) {
                node = ((Fraction2) node).getNumerator();
            } else if (node instanceof Superscript) {
                node = ((Superscript) node).getBase();
            } else if (node instanceof UnderOverScript) {
                node = ((UnderOverScript) node).getBase();
            } else if (node instanceof UnderScript) {
                node = ((UnderScript) node).getBase();
            } else if (node instanceof OverScript) {
                node = ((OverScript) node).getBase();
            } else {
                return "";
            }
        }

        return ((Operator2) node).getText();
    }

    // Replaces scripted movable-limits operators by n-ary elements that take the next sibling as their body.
    private void groupRuns(final Mrow group) {
        final List nodes = group.getChildren();

        for (int i = 0; i < nodes.size(); i++) {
            final LayoutNode node = (LayoutNode) nodes.get(i);

            // A scripted identifier stays as it is, because hasMovableLimits finds no operator at
            // the end of its base chain.
            if ((node instanceof Operator2
                    || node instanceof SubSup
                    || node instanceof Fraction2
                    || node instanceof Superscript
                    || node instanceof UnderOverScript
                    || node instanceof UnderScript
                    || node instanceof OverScript)
                    && hasMovableLimits(node)) {
                final Nary nary = new Nary(node.getParent());
                final String operator = extractText(node);

                nary.setOperator(operator);

                // Only the under and over forms set a limit location here; the other kinds leave
                // it as the new Nary has it.
                if (node instanceof UnderOverScript || node instanceof UnderScript
                        || node instanceof OverScript) {
                    nary.setLimitLocation("undOvr");
                }

                // The upper limit is the superscript or over part. A bare operator, a Fraction2 or
                // an UnderScript has none and gets a hidden sup.
                if (node instanceof SubSup || node instanceof Superscript
                        || node instanceof UnderOverScript || node instanceof OverScript) {
                    if (node instanceof SubSup) {
                        nary.setSup(((SubSup) node).getSuperscript());
                    } else if (node instanceof Superscript) {
                        nary.setSup(((Superscript) node).getSuperscript());
                    } else if (node instanceof UnderOverScript) {
                        nary.setSup(((UnderOverScript) node).getOver());
                    } else if (node instanceof OverScript) {
                        nary.setSup(((OverScript) node).getOver());
                    }
                } else {
                    nary.setSupHidden(true);
                }

                // The lower limit is the subscript, the under part or a Fraction2's denominator,
                // and each is cast to ScriptNode. A bare operator, a Superscript or an OverScript
                // gets a hidden sub.
                if (node instanceof SubSup || node instanceof Fraction2
                        || node instanceof UnderOverScript || node instanceof UnderScript) {
                    if (node instanceof SubSup) {
                        nary.setSub((ScriptNode) ((SubSup) node).getSubscript());
                    } else if (node instanceof Fraction2) {
                        nary.setSub((ScriptNode) ((Fraction2) node).getDenominator());
                    } else if (node instanceof UnderOverScript) {
                        nary.setSub((ScriptNode) ((UnderOverScript) node).getUnder());
                    } else if (node instanceof UnderScript) {
                        nary.setSub((ScriptNode) ((UnderScript) node).getUnder());
                    }
                } else {
                    nary.setSubHidden(true);
                }

                // Example: children [SubSup over a movable-limits operator, x, +, y] become [Nary
                // with body x, +, y]. An operator in the last position gets no body.
                if (i < nodes.size() - 1) {
                    nary.setBody((LayoutNode) nodes.get(i + 1));
                    nodes.remove(i + 1);
                }

                // The body is removed first so that index i still points at the operator node when
                // that node is replaced.
                nodes.remove(i);
                nodes.add(i, nary);
                // Rescans the changed row from index 0; the outer loop then resumes at i, which
                // now holds the Nary.
                groupRuns(group);
            }
        }
    }

    private static boolean hasMovableLimits(LayoutNode node) {
        // Walks the same base chain as extractText; any other node ends the walk with false.
        while (!(node instanceof Operator2)) {
            if (node instanceof SubSup) {
                node = ((SubSup) node).getBase();
            } else if (node instanceof Fraction2) {
                node = ((Fraction2) node).getNumerator();
            } else if (node instanceof Superscript) {
                node = ((Superscript) node).getBase();
            } else if (node instanceof UnderOverScript) {
                node = ((UnderOverScript) node).getBase();
            } else if (node instanceof UnderScript) {
                node = ((UnderScript) node).getBase();
            } else if (node instanceof OverScript) {
                node = ((OverScript) node).getBase();
            } else {
                return false;
            }
        }

        return ((Operator2) node).isMovableLimits();
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Mrow group = (Mrow) layoutNode;

        // Grouping runs before the children are read, so the list below already holds the new Nary
        // nodes.
        groupRuns(group);

        final StringBuffer xml = new StringBuffer("");
        final List children = group.getChildren();

        // A single child gets no e wrapper. A row with no children matches no branch and yields an
        // empty string.
        if (children.size() == 1) {
            xml.append(MathConverter.convertNode((LayoutNode) children.get(0),
                    indent, copyWithForcedFlag(prefixSettings)));
        } else if (children.size() > 1 && prefixSettings.isEnabled()) {
            for (int i = 0; i < children.size(); i++) {
                xml.append(MathConverter.convertNode((LayoutNode) children.get(i),
                        indent, copyWithForcedFlag(prefixSettings)));
            }
        } else if (children.size() > 1) {
            // With the flag off, several children are wrapped in one e element and indented one
            // level deeper.
            xml.append(indent(indent) + "<" + prefixSettings.getPrefix() + "e>\n");
            // The flag stays on in the caller's settings after this method returns. NaryConverter,
            // PreSubSupConverter and RadicalConverter2 turn it off again.
            prefixSettings.setEnabled(true);

            for (int i = 0; i < children.size(); i++) {
                xml.append(MathConverter.convertNode((LayoutNode) children.get(i),
                        indent + 1, copyWithForcedFlag(prefixSettings)));
            }

            xml.append(indent(indent) + "</" + prefixSettings.getPrefix() + "e>\n");
        }

        return xml.toString();
    }

    // A fence operator (by its fence attribute or the dictionary) that stretches vertically, as
    // \left and \right want; a quote is a fence that does not.
    private static boolean isDelimiter(final Object node) {
        return node instanceof Operator2 && ((Operator2) node).isFence() && ((Operator2) node).isSymmetricFence();
    }

    @Override
    public final String renderContent(final LayoutNode node, final ConverterState state) {
        final List nodes = node.getChildren();
        // A row that opens and closes with fence delimiters is stretched as mfenced is; a lone or
        // inner fence stays as it stands, so \left and \right always pair.
        if (nodes != null && nodes.size() > 1 && isDelimiter(nodes.get(0)) && isDelimiter(nodes.get(nodes.size() - 1))) {
            // Both ends must be delimiters, and there must be at least two children. The fences
            // are removed so that renderChildren renders only the inner nodes. They are then put
            // back at both ends.
            final Operator2 open = (Operator2) nodes.remove(0);
            final Operator2 close = (Operator2) nodes.remove(nodes.size() - 1);
            final String latex = MathStyleSheet.trimWhitespace(MathStyleSheet.renderChildren(node, state));
            nodes.add(0, open);
            nodes.add(close);
            // Example: children [open, a, close] give \left, the mapped open text, a space, the
            // trimmed LaTeX of a, a space, \right and the mapped close text.
            return "\\left" + FenceConverter.latexDelimiter(open.getText()) + " " + latex + " \\right"
                    + FenceConverter.latexDelimiter(close.getText());
        }
        return MathStyleSheet.renderChildren(node, state);
    }
}
