package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The munder node as the script converters read it.
 */
public interface UnderScript {
    /**
     * Base and under script are read as separate layout nodes.
     */
    LayoutNode getBase();
    LayoutNode getUnder();
}
