package syvobex.common.layout.nodes;

import syvobex.common.layout.Node;
import syvobex.common.layout.SwitchElement;

/**
 * The node the parser builds for maction.
 */
public final class Switch extends SwitchElement {

    /**
     * This class adds nothing to SwitchElement. It is the concrete type used for maction.
     */
    public Switch(final Node parent) {
        super(parent);
    }
}
