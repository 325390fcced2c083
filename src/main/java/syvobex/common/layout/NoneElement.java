package syvobex.common.layout;

import syvobex.common.model.layout.StyleElement;

/**
 * An empty placeholder (none), for example a missing script in mmultiscripts or an empty cell of
 * a stack row.
 */
public final class NoneElement extends LayoutNode implements StyleElement {

    /**
     * This node has no members of its own. It only fills a script or cell position.
     */
    public NoneElement(final Node parent) {
        super(parent);
    }
}
