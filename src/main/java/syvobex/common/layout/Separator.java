package syvobex.common.layout;

import syvobex.common.model.layout.Mprescripts;

/**
 * The mprescripts marker that separates post-scripts from pre-scripts in mmultiscripts.
 */
public final class Separator extends LayoutNode implements Mprescripts {

    /**
     * This node only marks a position: scripts after it are pre-scripts, and those before it are
     * post-scripts.
     */
    public Separator(final Node parent) {
        super(parent);
    }
}
