package syvobex.common.layout;

import syvobex.common.model.elements.Maction;

import java.util.ArrayList;
import java.util.List;

/**
 * An action node (maction) that shows one of its children: the one named by selection for
 * "toggle", else the first.
 */
public class SwitchElement extends LayoutNode implements Maction {
    /**
     * Both values are raw strings and stay null when not set.
     */
    private String actiontype;
    private String selection;

    public SwitchElement(final Node parent) {
        super(parent);
    }

    public final void setActiontype(final String actiontype) {
        this.actiontype = actiontype;
    }

    public final String getMode() {
        return actiontype;
    }

    public final void setSelection(final String selection) {
        this.selection = selection;
    }

    /**
     * The selection as given: a 1-based child number.
     */
    public final String getSelectionText() {
        // The selection is returned as given, not parsed into a number or checked against the
        // child count.
        return selection;
    }

    /**
     * The children that can be shown.
     */
    public final List<LayoutNode> getCases() {
        // A fresh list is built on each call, so callers may change it without touching the
        // children. The list is empty when there are no children, and a non-LayoutNode child
        // throws ClassCastException.
        final List<LayoutNode> cases = new ArrayList<LayoutNode>();
        final List children = getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                cases.add((LayoutNode) children.get(i));
            }
        }
        return cases;
    }
}
