/*
 * Renders a derivative node as MathML and accepts three child shapes: an index list (Fenced)
 * followed by a SetBuilder, an index list followed by any other node, or a lone SetBuilder. In a
 * SetBuilder, every child before the last is a variable and the last child is the function being
 * differentiated. The fraction forms put ∂ with the total order over the function in the
 * numerator, and ∂ with each variable in the denominator; countOrder and buildSum work out those
 * orders. The remaining form writes D with the indices as a subscript before the operand. Any
 * other child shape renders as an empty string.
 */
package syvobex.common.b.b.a.derivative;

import syvobex.common.NumberCheck;
import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.markup.fence.Fenced;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.common.mathml.function.Superscript;
import syvobex.common.mathml.function.Group;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

public final class DerivativeRenderer extends MathNode {

    // Counts the index children whose numeric name equals the given order.
    private static int countOrder(int order, Fenced toRender) {
        // Names are parsed with NumberCheck.parseOr using -1 as the fallback. For entries named 1,
        // 1, 2, order 1 gives 2, order 2 gives 1, and an order that no entry names gives 0.
        int count = 0;
        int idx = 0;
        while (idx < toRender.getChildren().size()) {
            MathNode child = (MathNode) toRender.getChildren().get(idx);
            int value = NumberCheck.parseOr(child.getName(), -1);
            if (value == order) {
                count++;
            }
            idx++;
        }
        return count;
    }

    // Variables are joined with "+" and the total of the numeric entries follows them; if all
    // entries are numbers their total alone is used.
    private static String buildSum(List values) {
        String sum = null;
        // An empty list yields null. Callers read null as "no order known" and respond with a bare
        // ∂ or a fallback order.
        if (values.size() == 0) {
            sum = null;
        } else if (values.size() == 1) {
            // A single entry is written as it is, numeric or not, with no summing.
            sum = "<mi>" + values.get(0) + "</mi";
        } else {
            int number = 0;
            String variable = "";
            int idx = 0;
            boolean hasVariable = false;
            while (idx < values.size()) {
                String entry = (String) values.get(idx);
                // An entry counts as a variable when parseOr returns the -1 fallback; otherwise
                // its value is added to the numeric total.
                int parsed = NumberCheck.parseOr(entry, -1);
                if (parsed == -1) {
                    if (variable.length() > 0) {
                        variable = variable + "<mo>+</mo>";
                    }
                    variable = variable + "<mi>" + entry + "</mi>";
                    // This flag marks that at least one non-numeric entry was
                    // seen, so the variables are written with the numeric total after them.
                    hasVariable = true;
                } else {
                    number = number + parsed;
                }
                idx++;
            }
            // For entries n, 2, m this gives an mrow reading n + m + 2. A zero total is dropped,
            // so n, 0 yields an mrow holding only n.
            if (hasVariable) {
                if (number > 0) {
                    variable = variable + "<mo>+</mo><mi>" + number + "</mi>";
                }
                // The closing tags here and in the other branches leave off ">", because the
                // caller appends it through MathStyleSheet.attributes(">", ...).
                sum = "<mrow>" + variable + "</mrow";
            } else {
                // When every entry is a number, only the total is kept, so 2 and 3 give a single
                // mi holding 5.
                sum = "<mi>" + number + "</mi";
            }
        }
        return sum;
    }

    @Override
    public final String render(RenderContext renderContext) {
        List in = getChildren();
        StringBuffer out = new StringBuffer("");
        // A node with no children renders as an empty string.
        if (in.size() > 0) {
            MathNode child = (MathNode) in.get(0);
            int idx;
            List primes;
            if (child instanceof Fenced) {
                Fenced fenced = (Fenced) child;
                // An index list must be followed by exactly one operand; with none, or with more
                // than one, nothing is rendered.
                if (in.size() == 2) {
                    child = (MathNode) in.get(1);
                } else {
                    return out.toString();
                }
                if (child instanceof SetBuilder) {
                    SetBuilder setBuilder = (SetBuilder) child;
                    int size = setBuilder.getChildren().size();
                    if (size == 0) {
                        // A SetBuilder with no children has no function to differentiate, so
                        // nothing is written.
                        return out.toString();
                    }
                    List insides = setBuilder.getChildren();
                    // The last SetBuilder child is the function. The children before it are the
                    // variables, matched by position to index values 1, 2, and so on.
                    MathNode inside = (MathNode) insides.get(size - 1);
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mfrac").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    // The total order is the number of fenced entries. With one entry, a bare
                    // partial sign is written without a superscript.
                    if (fenced.getChildren().size() > 1) {
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mi>").append(fenced.getChildren().size()).append("</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("</msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    } else {
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    }
                    out.append(inside.render(renderContext.nested(2)));
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    // The variable at position idx is paired with index value idx + 1, and
                    // countOrder gives how often that value appears in the list; this count
                    // becomes the variable's power. For indices 1, 1, 2 over variables x, y and
                    // function f, this writes ∂^3 f over ∂x^2 ∂y.
                    idx = 0;
                    while (idx < size - 1) {
                        int n = idx + 1;
                        int count = countOrder(n, fenced);
                        child = (MathNode) insides.get(idx);
                        // A count above 1 wraps the variable in msup with the count as exponent, a
                        // count of 1 writes ∂ and the variable alone, and a count of 0 leaves the
                        // variable out of the denominator.
                        if (count > 1) {
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                            out.append(child.render(renderContext.nested(2)));
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mi>").append(count).append("</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("</msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        } else if (count > 0) {
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                            out.append(child.render(renderContext.nested(2)));
                        }
                        idx = n;
                    }
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mfrac").append(MathStyleSheet.attributes(">", renderContext)).toString());
                } else {
                    // Any other operand is written as D with the comma-separated indices as its
                    // subscript, followed by the operand, so indices 1, 2 before f give D with
                    // subscript 1, 2, then f.
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<msub").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mi>D</mi").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    idx = 0;
                    while (idx < fenced.getChildren().size()) {
                        if (idx > 0) {
                            // A comma precedes every index except the first.
                            out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mo>,</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        }
                        out.append(((MathNode) fenced.getChildren().get(idx)).render(renderContext.nested(3)));
                        idx++;
                    }
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</msub").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(child.render(renderContext.nested(1)));
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                }
            } else if (child instanceof SetBuilder) {
                // Without an index list, orders come from the variables' own superscripts instead
                // of from countOrder.
                SetBuilder setBuilder = (SetBuilder) child;
                int size = setBuilder.getChildren().size();
                if (size == 0) {
                    return out.toString();
                }
                // Collects the prime text of each superscripted variable so that their orders can
                // be summed for the numerator exponent; with more than one variable, one without
                // prime text counts as order 1.
                primes = new ArrayList();
                idx = 0;
                while (idx < size - 1) {
                    child = (MathNode) setBuilder.getChildren().get(idx);
                    if (child instanceof Superscript) {
                        String prime = ((Superscript) child).getPrimeText();
                        if (prime != null) {
                            primes.add(prime);
                        } else if (size > 2) {
                            primes.add("1");
                        }
                    }
                    idx++;
                }
                // For a Superscript variable x with prime text 2 and a Superscript variable y
                // without it, placed before f, primes holds 2 and 1, and buildSum returns the
                // total 3. The output is ∂^3 f over ∂ x-rendered ∂ y-rendered.
                String sum = buildSum(primes);
                // When no variable gave an order, more than one variable falls back to the
                // variable count as the total order.
                if (sum == null && size > 2) {
                    // For example, two variables before f that give no prime text make size 3, so
                    // the order written is 2.
                    sum = "<mi>" + (size - 1) + "</mi";
                }
                // A Group among the variables replaces any computed order with the Group's own
                // name. The first Group found wins, and the loop stops there.
                idx = 0;
                while (idx < size - 1) {
                    child = (MathNode) setBuilder.getChildren().get(idx);
                    if (child instanceof Group) {
                        sum = "<mi>" + child.getName() + "</mi";
                        break;
                    }
                    idx++;
                }
                MathNode inside = (MathNode) setBuilder.getChildren().get(size - 1);
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("<mfrac").append(MathStyleSheet.attributes(">", renderContext)).toString());
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                // sum is null only when there is one variable, or none, that gave no prime text
                // and is not a Group; in that case a bare ∂ is written instead of a superscripted
                // one.
                if (sum != null) {
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(3)))).append(sum).append(MathStyleSheet.attributes(">", renderContext)).toString());
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("</msup").append(MathStyleSheet.attributes(">", renderContext)).toString());
                } else {
                    out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                }
                out.append(inside.render(renderContext.nested(2)));
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("<mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                idx = 0;
                // Only Superscript variables appear in the denominator, each after its own ∂.
                // Other variables, Group ones included, are left out even when they set the
                // numerator's order.
                while (idx < size - 1) {
                    child = (MathNode) setBuilder.getChildren().get(idx);
                    if (child instanceof Superscript) {
                        out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(2)))).append("<mo>&#x2202;</mo").append(MathStyleSheet.attributes(">", renderContext)).toString());
                        out.append(child.render(renderContext.nested(2)));
                    }
                    idx++;
                }
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext.nested(1)))).append("</mrow").append(MathStyleSheet.attributes(">", renderContext)).toString());
                out.append(new StringBuilder(String.valueOf(MathStyleSheet.prefixStyle(renderContext))).append("</mfrac").append(MathStyleSheet.attributes(">", renderContext)).toString());
            }
        }
        // A first child that is neither Fenced nor SetBuilder reaches this point with nothing
        // written.
        return out.toString();
    }
}
