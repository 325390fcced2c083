package syvobex.common.layout;

import syvobex.common.model.elements.Phantom;
import syvobex.common.model.layout.Mphantom;

/**
 * An invisible container (mphantom) that keeps the size of its content.
 */
public final class MphantomElement extends Table2 implements Phantom, Mphantom {

    /**
     * This class adds nothing to Table2.
     */
    public MphantomElement(final Node parent) {
        super(parent);
    }
}
