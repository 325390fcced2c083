package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The munderover node as the script converters read it.
 */
public interface UnderOverScript {
    /**
     * Base, under and over scripts are read as separate layout nodes.
     */
    LayoutNode getBase();
    LayoutNode getUnder();
    LayoutNode getOver();
}
