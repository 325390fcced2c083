package syvobex.common.layout;

import syvobex.common.model.layout.RowElement;

import java.util.List;

/**
 * A row of digits in a stack (msrow). Each character of its tokens takes one column.
 */
public class MsrowElement extends LayoutNode implements RowElement {
    private int position = 0;

    public MsrowElement(final Node parent) {
        super(parent);
    }

    /**
     * Each digit of a number takes a column of its own, so a number of several characters is split
     * into one number per character; every other child is one column.
     */
    @Override
    public final void addChild(final Node child) {
        // Only numbers of two or more characters are split. Every other child, including a
        // one-digit number, is added unchanged.
        if (!(child instanceof MnElement) || ((MnElement) child).getText().length() < 2) {
            super.addChild(child);
            return;
        }
        final MnElement number = (MnElement) child;
        final String text = number.getText();
        for (int i = 0; i < text.length(); i++) {
            final MnElement digit = new MnElement(this);
            // Each digit gets its values from the original number through copyTo, and holds one
            // character as a Table leaf. The original number itself is never added to the row.
            number.copyTo(digit);
            final Table leaf = new Table(digit);
            leaf.setLabel2(text.substring(i, i + 1));
            digit.addChild(leaf);
            super.addChild(digit);
        }
    }

    public final void setPosition(final int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * The number of columns the row is moved by.
     */
    public final int getSpanOffset() {
        return position;
    }

    /**
     * The number of columns left of the decimal point, or of all columns when the row has none.
     * Rows are lined up at this point.
     */
    public final int getWidthValue() {
        // An empty decimal point string is treated as none, because indexOf("") would return 0 for
        // every token.
        final String point = getLayoutInfo() != null ? getLayoutInfo().getDecimalpoint() : null;
        int count = 0;
        final List children = getChildren();
        if (children == null) {
            // A row without children has width 0.
            return 0;
        }
        for (int i = 0; i < children.size(); i++) {
            final Object child = children.get(i);
            if (child instanceof Token2) {
                final String text = ((Token2) child).getText();
                final int pos = (point != null && point.length() > 0) ? text.indexOf(point) : -1;
                if (pos >= 0) {
                    // The first token that holds the point ends the count. With tokens "12" and
                    // "3.5" and point ".", the result is 2 + 1 = 3.
                    return count + pos;
                }
                count += text.length();
            } else {
                // A child that is not a token counts as one column.
                count++;
            }
        }
        return count;
    }
}
