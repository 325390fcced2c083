package syvobex.common.layout;

import syvobex.common.model.layout.BlockElement;
import syvobex.common.model.layout.GroupElement;

/**
 * A group of stack rows (msgroup). Each row is moved by the position plus its index times the
 * shift, in columns.
 */
public class MsgroupElement extends LayoutNode implements BlockElement, GroupElement {
    /**
     * Both values default to 0, so rows are not moved. With position 1 and shift 2, the rows are
     * moved by 1, 3, 5 and so on.
     */
    private int position = 0;
    private int shift = 0;
    private boolean scripted = false;

    public MsgroupElement(final Node parent) {
        super(parent);
    }

    /**
     * A child that is not a row, a group or a line stands for a row of its own, so it is put into
     * a new msrow.
     */
    @Override
    public final void addChild(final Node child) {
        // Rows, nested groups and lines are kept as they are.
        if (child instanceof MsrowElement || child instanceof MsgroupElement || child instanceof MslineElement) {
            super.addChild(child);
            return;
        }
        // The new row's own addChild runs, so a number of several digits is split into columns
        // here too.
        final MsrowElement row = new MsrowElement(this);
        row.addChild(child);
        super.addChild(row);
    }

    public final void setPosition(final int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public final void setShift(final int shift) {
        this.shift = shift;
    }

    public final int getShift() {
        return shift;
    }

    /**
     * Marks the first row as a script row (the result of a long division), which is followed by a
     * gap.
     */
    public final void setScripted(final boolean scripted) {
        this.scripted = scripted;
    }

    public final boolean hasFirstRowGap() {
        return scripted;
    }
}
