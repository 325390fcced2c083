/*
 * Finds every token, at any depth, whose content starts with the function prefix. It relabels that
 * token "FUNCTION", strips the prefix and sets its font name to "normal", and the token object
 * stays in its place.
 */
package syvobex.conversion.latex;

import syvobex.common.mathml.SpaceTables;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class FunctionConverter {

    private static String functionPrefix = "\\latexFunction";

    public static void applyFunctions(MathNode parent) {
        List parentChildren = parent.getChildren();
        for (int idx = 0; idx < parentChildren.size(); idx++) {
            MathNode child = (MathNode) parentChildren.get(idx);

            if (child instanceof TokenElement) {
                TokenElement token = (TokenElement) child;

                String content = token.getContent();
                if ((content != null) && (content.indexOf(functionPrefix) == 0)) {
                    token.setLabel("FUNCTION");
                    // Example: \latexFunctionsin becomes sin.
                    token.setContent(content.substring(functionPrefix.length(), content.length()));
                    token.getStyle().setFontName("normal");
                }
            }
            applyFunctions(child);
        }
    }

    public static String[] getFunctionNames() {
        // Unlike the other converters' name lists, this one is comma-separated and comes from
        // SpaceTables.
        return SpaceTables.functionNames.split(",");
    }
    
    public static String getFunctionPrefix() {
        return functionPrefix;
    }
}
