/*
 * Renders just the second child, with the same context, and ignores all the others.
 */
package syvobex.common.markup.fence;

import syvobex.common.RenderContext;
import syvobex.common.mathml.node.MathNode;

/**
 * Renders only the second child.
 */

public final class SecondChild extends MathNode {

    @Override
    public final String render(final RenderContext ctx) {
        // Fewer than two children yield an empty string instead of an index error.
        if (getChildren().size() < 2) {
            return "";
        }
        MathNode second = (MathNode) getChildren().get(1);
        return second.render(ctx);
    }
    
}
