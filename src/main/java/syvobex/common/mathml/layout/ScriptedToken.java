package syvobex.common.mathml.layout;

import syvobex.common.layout.LayoutNode;

/**
 * The mlabeledtr node as its box reads it.
 */
public interface ScriptedToken {
    /**
     * The script of a labeled row, read as one layout node.
     */
    LayoutNode getScript();
}
