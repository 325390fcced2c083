package syvobex.common.mathml.layout;

import syvobex.common.layout.Node;
import syvobex.common.layout.Token2;

/**
 * An operator-like token whose text may be broken over lines; a broken line continues in a new
 * PhraseGroup.
 */
public class PhraseGroup extends Token2 {

    /**
     * Adds no state; each continued line is a fresh PhraseGroup.
     */
    public PhraseGroup(final Node parent) {
        super(parent);
    }
}
