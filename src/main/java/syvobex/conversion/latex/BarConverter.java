/*
 * Turns each token whose content is the hardcoded prefix followed by "bar" into a Function named
 * "bar" around the token that follows it, walking the whole node tree recursively. A marker in the
 * last position is left as it is.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.Function;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class BarConverter {

    private static String barNames = "|bar|";

    private static String hardcodedPrefix = "\\latexHardcoded";

    public static void applyBars(MathNode parent) {
        List parentChildren = parent.getChildren();
        for (int idx = 0; idx < parentChildren.size(); idx++) {
            MathNode child = (MathNode) parentChildren.get(idx);

            if ((idx < parentChildren.size() - 1) && (child instanceof TokenElement)) {
                TokenElement token = (TokenElement) child;

                String content = token.getContent();
                // Example: with children [prefix+"bar", x, +], x is replaced by Function("bar", x)
                // and the marker is removed, giving [Function, +]. idx drops to -1, so the loop
                // resumes at 0 on the new Function.
                if ((content != null) && content.equals(hardcodedPrefix + "bar")) {
                    TokenElement child1 = (TokenElement) parentChildren.get(idx + 1);

                    Function function = new Function("bar", child1);
                    parentChildren.remove(idx + 1);
                    parentChildren.add(idx + 1, function);

                    parentChildren.remove(idx--);
                }
            }
            applyBars(child);
        }
    }

    public static String[] getBarNames() {
        // Splitting "|bar|" gives an empty first entry and then "bar"; split drops the trailing
        // empty entry.
        return BarConverter.barNames.split("\\|");
    }

    public static String getHardcodedPrefix() {
        return BarConverter.hardcodedPrefix;
    }

}
