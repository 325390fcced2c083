package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The msup node as the script converters read it.
 */
public interface Superscript {
    /**
     * Base and superscript are read as separate layout nodes.
     */
    LayoutNode getBase();
    LayoutNode getSuperscript();
}
