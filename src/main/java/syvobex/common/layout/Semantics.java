package syvobex.common.layout;

/**
 * A style container (mstyle); the root math node extends it.
 */
public class Semantics extends Table2 implements syvobex.common.model.elements.Mstyle,
        syvobex.common.model.layout.Mstyle {

    /**
     * This class adds no members. Style attributes are handled through Table2.
     */
    public Semantics(final Node parent) {
        super(parent);
    }
}
