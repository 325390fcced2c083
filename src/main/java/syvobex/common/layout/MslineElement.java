/*
 * Holds the attribute values of one stack line. Length is an int that starts at 0, while position,
 * overhangs and thickness stay strings, null until set.
 */
package syvobex.common.layout;

import syvobex.common.model.layout.ColumnElement;
import syvobex.common.model.layout.LineElement;

/**
 * A horizontal line in a stack (msline).
 */
public final class MslineElement extends LayoutNode implements ColumnElement, LineElement {
    private String position;
    /**
     * Zero until setLength runs; any int is stored, with no range check.
     */
    private int length = 0;
    private String leftoverhang;
    private String rightoverhang;
    private String thickness;

    public MslineElement(final Node parent) {
        super(parent);
    }

    public final void setPosition(final String position) {
        this.position = position;
    }

    public final String getPosition() {
        return position;
    }

    public final void setLength(final int length) {
        this.length = length;
    }

    public final int getLength() {
        return length;
    }

    public final void setLeftoverhang(final String leftoverhang) {
        this.leftoverhang = leftoverhang;
    }

    public final String getLeftoverhang() {
        return leftoverhang;
    }

    public final void setRightoverhang(final String rightoverhang) {
        this.rightoverhang = rightoverhang;
    }

    public final String getRightoverhang() {
        return rightoverhang;
    }

    public final void setThickness(final String thickness) {
        this.thickness = thickness;
    }

    public final String getThickness() {
        return thickness;
    }

    /**
     * A second name for the thickness string; it returns the same field as getThickness.
     */
    public final String getLineThickness() {
        return thickness;
    }
}
