package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The mroot node as the root converters read it.
 */
public interface Radical {
    /**
     * Base and degree are read as separate layout nodes.
     */
    LayoutNode getBase();
    LayoutNode getDegree();
}
