package syvobex.common.markup.fence;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.function.SetBuilder;

/**
 * Renders the first child; when it is a set builder it gets parentheses as
 * delimiters and the second child (or that child's own second child) as content.
 */

public final class DelimitedFirstChild extends MathNode {

    /**
     * Requires at least two children, or get(1) throws. The first child is changed in place before
     * it renders, so these changes stay on it.
     */
    @Override
    public final String render(final RenderContext ctx) {
        MathNode func = (MathNode) getChildren().get(0);
        MathNode second = (MathNode) getChildren().get(1);
        if (func instanceof SetBuilder) {
            SetBuilder set = (SetBuilder) func;
            set.setDelimiters("(", ")");
            if (second instanceof SecondChild) {
                // For a SecondChild wrapper, its second child becomes the delegate, bypassing the
                // wrapper.
                set.setDelegate((MathNode) second.getChildren().get(1));
            } else {
                set.setElement(second);
            }
        }
        return func.render(ctx);
    }
    
}
