/*
 * Shows one case of a switch node: arrangeChildren creates a layout for the chosen case and adds
 * it as the only item. Vertical stretching and stretchiness are delegated to that item, and hit
 * tests always return false.
 */
package syvobex.layout2;

import syvobex.common.NumberCheck;

import java.util.List;

public final class SelectLayout extends MathLayoutNode {

    public SelectLayout(syvobex.common.layout.LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public final void stretchVertical(int height) {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode layout0 = (MathLayoutNode) layoutBox.getItems().get(0);
        layout0.stretchVertical(height);
    }

    @Override
    public final boolean containsPoint(int x, int y) {
        return false;
    }

    @Override
    public final void arrangeChildren() {
        syvobex.common.layout.SwitchElement choice = (syvobex.common.layout.SwitchElement) getNode();
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        MathLayoutNode selected;

        String selectionType = choice.getMode();
        if ("toggle".equals(selectionType)) {
            String text = choice.getSelectionText();
            // The selection text is parsed with 0 as the fallback and then clamped into range. For
            // example, with three cases, 5 picks index 2 and -1 picks index 0.
            int item = NumberCheck.parseIntOrDefault(text, 0);
            List<syvobex.common.layout.LayoutNode> children = choice.getCases();
            if (children != null && children.size() > 0) {
                if (item > children.size() - 1)
                    item = children.size() - 1;
                selected = syvobex.layout.BoxFactory.create(children.get(item >= 0 ? item : 0), this);
                layoutBox.getItems().add(selected);
            }
        } else {
            // Any other mode, or none, always shows the first case.
            List<syvobex.common.layout.LayoutNode> children = choice.getCases();
            if (children != null && children.size() > 0) {
                selected = syvobex.layout.BoxFactory.create(children.get(0), this);
                layoutBox.getItems().add(selected);
            }
        }
    }

    @Override
    public final boolean isHorizontallyStretchy() {
        // Reads the item that arrangeChildren added, so it depends on that call having run.
        return ((MathLayoutNode) getLayoutBox().getItems().get(0)).isHorizontallyStretchy();
    }

}
