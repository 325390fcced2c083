package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The mover node as the script converters read it.
 */
public interface OverScript {
    /**
     * Base and over script are read as separate layout nodes.
     */
    LayoutNode getBase();
    LayoutNode getOver();
}
