package syvobex.common.layout;

/**
 * An error message container (merror); the parser gives it the error colour.
 */
public final class MerrorElement extends Table2 {

    /**
     * This class has no behaviour of its own; it is laid out as a Table2.
     */
    public MerrorElement(final Node parent) {
        super(parent);
    }
}
