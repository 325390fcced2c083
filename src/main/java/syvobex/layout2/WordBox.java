/*
 * Represents a run of text made of ElementBox pieces kept in the layout box's extras.
 * arrangeChildren measures the node's rows and adds them as extras, and finalizeLayout places them
 * side by side on a common baseline. For wrapping, canSplit checks the node's label for an inner
 * space, period, exclamation or question mark. splitAt cuts the word at a width and moves the
 * remaining text into a new text node and WordBox inserted after this one.
 */
package syvobex.layout2;

import syvobex.common.MathMLNames;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Table;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.convert.BoxDefaults;
import syvobex.convert.MathFontLoader;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;
import syvobex.shape.ElementBox;

import java.util.List;

public final class WordBox extends MathLayoutNode {
    public WordBox(LayoutNode ln, MathLayoutNode parent) {
        super(ln, parent);
    }

    // cuts the label at the first break character at or after the position
    // estimated from the given width
    private String wordPrefix(ElementBox e, int width) {
        String s = e.getLabel();
        // The start scales the label length by width over the total width, e.g. a 20-character
        // label 100 wide cut at 45 starts at 9; the prefix ends before the break character, and
        // the whole label is returned when none is found or the break is at 0.
        int pos = s.length() * width / getTotalWidth();
        boolean found = false;
        while (pos < s.length()) {
            char ch = s.charAt(pos);
            if (ch == ' ' || ch == '.' || ch == '!' || ch == '?') {
                found = true;
                break;
            }
            pos++;
        }
        return pos != 0 && found ? s.substring(0, pos) : s;
    }

    private static String trimEdges(final String in, final String pat) {
        // Strips pat from the front while it is the first character, then from the back, one
        // character per step; every call here passes a single character, e.g. "..a.b.." with "."
        // gives "a.b".
        String r = in;
        int pos = r.indexOf(pat);
        while (pos == 0) {
            r = r.substring(1, r.length());
            pos = r.indexOf(pat);
        }
        pos = r.lastIndexOf(pat);
        // The length check stops the loop once r is empty, where lastIndexOf would return -1 and never
        // match length - 1 again.
        while (r.length() > 0 && pos == r.length() - 1) {
            r = r.substring(0, r.length() - 1);
            pos = r.lastIndexOf(pat);
        }
        return r;
    }

    private boolean containsBreakChar(String str) {
        // remove the preceeding and trailing character.
        str = trimEdges(str, " ");
        str = trimEdges(str, ".");
        str = trimEdges(str, "!");
        str = trimEdges(str, "?");
        // A break character only at the edges, as in "end.", does not count, while "a b" does.
        return str.indexOf(" ") >= 0 || str.indexOf(".") >= 0
                || str.indexOf("!") >= 0 || str.indexOf("?") >= 0;
    }

    public final boolean canSplit() {
        return containsBreakChar(((Table) getNode()).getLabel2());
    }

    public final WordBox splitAt(int width) {
        // Collects the labels before the first piece that passes width into symbol, and replaces
        // that piece with two new measured pieces when it has an inner break. The text after
        // symbol in the node's label then becomes a new node and WordBox, the later pieces move to
        // it, and null is returned when no text would move.
        MathLayout box = getLayoutBox();
        List elems = box.getExtras();
        Table tokenGroup = (Table) getNode();
        String breakStr = tokenGroup.getLabel2();
        String head = "";
        boolean splitElem = false;
        String symbol = "";
        ElementBox elem = null;
        int elemIndex = 0;
        for (int i = 0; i < elems.size(); i++) {
            ElementBox current = (ElementBox) elems.get(i);
            if (current.getX() + current.getWidth() > width) {
                elem = current;
                splitElem = containsBreakChar(current.getLabel());
                elemIndex = i;
                break;
            }

            symbol += current.getLabel();
        }
        // throws when no element reaches past the width
        elem.getLabel();
        if (splitElem) {
            String label = elem.getLabel();
            int x = width - elem.getX();
            String prefix = wordPrefix(elem, x);
            // An empty label2 means wordPrefix found no break and returned the whole label, so the
            // piece cannot be cut.
            String label2 = label.substring(prefix.length(), label.length());
            if (label2.length() == 0)
                return null;
            head = MathStyleSheet.trimTrailing(prefix);
            label2 = MathStyleSheet.trimLeading(label2);
            ElementBox firstPart = MathFontLoader.buildElement(head, elem
                    .getFontConfig(), tokenGroup.getStyle());
            ElementBox secondPart = MathFontLoader.buildElement(label2, elem
                    .getFontConfig(), tokenGroup.getStyle());
            BoxDefaults.measureElement(firstPart);
            BoxDefaults.measureElement(secondPart);

            // Inserting the second part and then the first at the same index leaves the first part
            // before the second.
            elems.remove(elemIndex);
            elems.add(elemIndex, secondPart);
            elems.add(elemIndex, firstPart);
        }
        // an element that cannot be cut stays here whole, so its text stays with it
        symbol += splitElem ? head : elem.getLabel();

        String keptText = MathStyleSheet.trimWhitespace(symbol);
        // The rest is the node's label after the length of symbol, e.g. "one two" with symbol
        // "one" leaves " two" before trimming, so symbol must match the start of that label.
        String restText = MathStyleSheet.trimWhitespace(breakStr.substring(
                symbol.length(), breakStr.length()));
        if (restText.length() == 0)
            return null;
        Table restNode = MathMLNames.createText((LayoutNode) tokenGroup
                .getParent(), restText);
        tokenGroup.insertAfter(restNode);
        WordBox secondWord = (WordBox) BoxFactory.create(restNode, getParent());
        tokenGroup.setLabel2(keptText);
        int size = box.getExtras().size();
        // Always takes the item at elemIndex + 1, since each removal shifts the next piece there;
        // it runs once for each piece after the cut.
        for (int i = elemIndex + 1; i < size; i++) {
            ElementBox moved = (ElementBox) box.getExtras()
                    .get(elemIndex + 1);
            box.getExtras().remove(elemIndex + 1);
            secondWord.getLayoutBox().getExtras().add(moved);
        }
        elem = (ElementBox) box.getExtras().get(elemIndex);
        // Depth becomes the right edge of the piece kept at the cut, which after a split is the
        // first part.
        box.setDepth(elem.getX() + elem.getWidth());
        setNeedsLayout(true);
        secondWord.computeWidth();
        return secondWord;
    }

    @Override
    public final String toString() {
        return ((Table) getNode()).getLabel2();
    }

    @Override
    public final void arrangeChildren() {
        List<ElementBox> elementBoxes = ((Table) getNode()).getRows();
        for (int i = 0; i < elementBoxes.size(); i++) {
            ElementBox elementBox = elementBoxes.get(i);
            BoxDefaults.measureElement(elementBox);
            getLayoutBox().getExtras().add(elementBox);
        }
    }

    @Override
    public final void alignBaseline() {
    }

    @Override
    public final void refreshChildren() {
    }

    @Override
    public final void finalizeLayout() {
        // Places the pieces left to right, with depth set to the running width; leading is the
        // largest shift plus ascent and spaceAfter the largest shift plus descent, both starting
        // at BoxFactory.UNSET.
        MathLayout phrase = getLayoutBox();

        int leading = BoxFactory.UNSET;
        int spaceAfter = BoxFactory.UNSET;
        int width = 0;

        // stack elementBoxes horizontally
        for (int i = 0; i < phrase.getExtras().size(); i++) {
            ElementBox elementBox = (ElementBox) phrase.getExtras().get(i);
            elementBox.setX(width);
            width += elementBox.getWidth();

            if (elementBox.getShift() + elementBox.getAscent() > leading) {
                leading = elementBox.getShift() + elementBox.getAscent();
            }
            if (elementBox.getShift() + elementBox.getDescent() > spaceAfter) {
                spaceAfter = elementBox.getShift() + elementBox.getDescent();
            }

            phrase.setDepth(width);
        }

        // align the elementBoxes vertically
        for (int i = 0; i < phrase.getExtras().size(); i++) {
            ElementBox elementBox = (ElementBox) phrase.getExtras().get(i);
            // Puts each piece's shift plus ascent at leading, e.g. leading 12 with shift 0 and
            // ascent 9 gives y 3.
            elementBox.setY(leading
                    - (elementBox.getShift() + elementBox.getAscent()));

            // The width value only grows here, to reach the lowest bottom edge.
            if (elementBox.getY() + elementBox.getHeight() > phrase.getWidth()) {
                phrase.setWidth(elementBox.getY() + elementBox.getHeight());
            }
        }

        // move the topmost elementBox to zero
        int left = phrase.getWidth();
        for (int i = 0; i < phrase.getExtras().size(); i++) {
            ElementBox elementBox = (ElementBox) phrase.getExtras().get(i);
            if (elementBox.getY() < left) {
                left = elementBox.getY();
            }
        }

        if (left != 0) {
            for (int i = 0; i < phrase.getExtras().size(); i++) {
                ElementBox elementBox = (ElementBox) phrase.getExtras().get(
                        i);
                elementBox.setY(elementBox.getY() - left);
            }
        }

        // The baseline moves up by the same left, e.g. leading 12 and left 3 give 9.
        phrase.setBaseline(leading - left);
        phrase.setSpaceAfter(spaceAfter);
    }

}
