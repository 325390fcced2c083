package syvobex.conversion.latex;

import syvobex.conversion.mathml.Fraction2;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.MathOperator;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

/**
 * The fraction converter will check all nodes which contain the '\sfrac',
 * '\cfrac', '\binom' or '\frac' command and replace them and their two
 * arguments by a fraction node.<br>
 * In the last step the '/' operator and its neighbours are converted to a
 * fraction node.
 */
public final class FractionConverter {
    private static String fractionPrefix = "\\latexFrac";

    private static String fractionNames = "|frac|binom|sfrac|cfrac|";

    /**
     * Applies the differentation between the fraction token and the binomial
     * token on a pair of two children.
     * 
     * This changes the children of the given parent!
     * 
     * @param parent
     *            The parent of the children of which it must check if it is a
     *            fraction token.
     */
    public static void applyFractions(MathNode parent) {
        List parentChildren = parent.getChildren();
        for (int idx = 0; idx < parentChildren.size(); idx++) {
            MathNode child = (MathNode) parentChildren.get(idx);

            // A fraction command needs two following siblings as its arguments. With fewer, the
            // token is left as it is.
            if ((child instanceof TokenElement) && idx < parentChildren.size() - 2) {
                TokenElement token = (TokenElement) child;

                String content = token.getContent();
                if ((content != null) && (content.indexOf(fractionPrefix) == 0)) {
                    String cmdName = content.substring(fractionPrefix.length(), content.length());
                    // Anything that is not binom, sfrac or cfrac, such as "frac", builds a plain
                    // fraction.
                    boolean binomial = cmdName.equals("binom");
                    boolean sfrac = cmdName.equals("sfrac");
                    boolean cfrac = cmdName.equals("cfrac");

                    MathNode child1 = (MathNode) parentChildren.get(idx + 1);
                    MathNode child2 = (MathNode) parentChildren.get(idx + 2);

                    MathNode frac = new Fraction2(child1, child2, binomial, sfrac, cfrac);
                    child = frac;
                    // Three removals at the same index drop the command and both arguments.
                    // Reassigning child makes the recursion below descend into the new fraction.
                    parentChildren.remove(idx);
                    parentChildren.remove(idx);
                    parentChildren.remove(idx);
                    parentChildren.add(idx, frac);
                }
            }
            applyFractions(child);
        }
    }

    public static String[] getFractionNames() {
        return FractionConverter.fractionNames.split("\\|");
    }

    public static String getFractionPrefix() {
        return FractionConverter.fractionPrefix;
    }

    public static void applySlashFractions(MathNode parent)  {
        List parentChildren = parent.getChildren();
        for (int idx = 0; idx < parentChildren.size(); idx++) {
            MathNode child = (MathNode) parentChildren.get(idx);

            // A "/" needs a neighbour on each side. A leading or trailing slash stays an operator.
            if (child instanceof MathOperator && idx > 0 && idx < parentChildren.size() - 1) {
                MathOperator op = (MathOperator) child;
                String content = op.getContent();
                
                if (content != null && content.equals("/")) {
                    MathNode child1 = (MathNode) parentChildren.get(idx - 1);
                    MathNode child2 = (MathNode) parentChildren.get(idx + 1);

                    MathNode frac = new Fraction2(child1, child2, false, false, false);
                    child = frac;
                    // Removes the left operand, the slash and the right operand, then puts the
                    // fraction where the left operand was; idx steps back to it, so the loop goes
                    // on with the sibling after the fraction (a further "/" takes it as operand).
                    parentChildren.remove(idx - 1);
                    parentChildren.remove(idx - 1);
                    parentChildren.remove(idx - 1);
                    parentChildren.add(--idx, frac);
                }                
            }
            applySlashFractions(child);
        }
    }
}
