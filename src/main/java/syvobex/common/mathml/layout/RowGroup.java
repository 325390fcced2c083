package syvobex.common.mathml.layout;

import syvobex.common.layout.Node;
import syvobex.common.layout.Token2;

/**
 * An identifier-like token whose text may be broken over lines; a broken line continues in a new
 * RowGroup.
 */
public class RowGroup extends Token2 {

    /**
     * Adds no state; each continued line is a fresh RowGroup.
     */
    public RowGroup(final Node parent) {
        super(parent);
    }
}
