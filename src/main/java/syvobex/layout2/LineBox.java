/*
 * Lays out a line of child boxes and wraps it when it is too wide. finalizeLayout stacks the
 * children and normalises their offsets, and fitsWithin checks a width against their x positions.
 * wrapAt moves children from the first overflowing one on, splitting a WordBox where it can, into
 * a new RowLineBox or PhraseLineBox with the same parent, and removes them from this line's node
 * and layout box. BoxLayout children never break, WordBox children break only when canSplit allows
 * it, and any other child can always break.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Node;
import syvobex.common.mathml.layout.PhraseGroup;
import syvobex.common.mathml.layout.RowGroup;
import syvobex.common.layout.Token2;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

import java.util.ArrayList;
import java.util.List;

public class LineBox extends MathLayoutNode {

    public LineBox(LayoutNode ln, MathLayoutNode parent) {
        super(ln, parent);
    }

    private static boolean isBreakable(MathLayoutNode q, int width) {
        boolean breakable = true;
        if (q instanceof BoxLayout) {
            breakable = false;
        } else if (q instanceof WordBox) {
            breakable = ((WordBox) q).canSplit();
        }
        return breakable;
    }

    @Override
    public final boolean isMultiline() {
        MathLayout box = getLayoutBox();
        for (int i = 0; i < box.getItems().size(); i++) {
            MathLayoutNode child = (MathLayoutNode) box.getItems().get(i);
            if (!(child instanceof WordBox)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final double getStretchRatio() {
        return getNode().getStyle().getMathsize();
    }

    @Override
    public void resetAnchors() {
        // the last child with a baseline sets the baseline of the line
        MathLayout parent = getLayoutBox();
        for (int i = 0; i < parent.getItems().size(); i++) {
            MathLayoutNode child = (MathLayoutNode) parent.getItems().get(i);
            if (child.getDescent() != BoxFactory.UNSET) {
                parent.setBaseline(child.getY() + child.getDescent());
            }
        }
    }

    @Override
    public final void alignBaseline() {
        // Takes the largest space after among children that have a descent; when none has one, the
        // space after becomes BoxFactory.UNSET.
        MathLayout b = getLayoutBox();

        int maxDepth = BoxFactory.UNSET;
        for (int i = 0; i < b.getItems().size(); i++) {
            MathLayoutNode q = (MathLayoutNode) b.getItems().get(i);
            if (q.getDescent() != BoxFactory.UNSET) {
                if (q.getLayoutBox().getSpaceAfter() > maxDepth) {
                    maxDepth = q.getLayoutBox().getSpaceAfter();
                }
            }
        }
        b.setSpaceAfter(maxDepth);
    }

    @Override
    public void finalizeLayout() {
        MathLayout lineLayout = getLayoutBox();

        if ("rtl".equals(this.getDirection())) {
            lineLayout.stackUp();
        } else {
            lineLayout.stackDown();
        }

        lineLayout.alignOffsets(0);

        lineLayout.normalizeLeft();
    }

    public final boolean fitsWithin(int width) {
        // Fails only when a single child cannot break, or when the first child overflows width and
        // cannot break; later overflowing children do not make it fail.
        MathLayout box = getLayoutBox();
        if (box.getItems().size() == 1
                && !isBreakable((MathLayoutNode) box.getItems()
                        .get(0), width)) {
            return false;
        }
        for (int i = 0; i < box.getItems().size(); i++) {
            MathLayoutNode q = (MathLayoutNode) box.getItems().get(i);
            if (q.getX() + q.getTotalWidth() > width) {
                if (i == 0
                        && !isBreakable(q, width - q.getX())) {
                    return false;
                }
            }
        }
        return true;
    }

    public final LineBox wrapAt(int width) {
        // Finds the first child whose right edge passes width and collects into rest either that
        // child (if it cannot break) or its split-off remainder, plus every later child; t is the
        // first index to remove, and null means nothing moves.
        MathLayout line = getLayoutBox();
        List<MathLayoutNode> rest = new ArrayList<MathLayoutNode>();
        boolean pastWidth = false;
        int t = 0;

        for (int i = 0; i < line.getItems().size(); i++) {
            MathLayoutNode q = (MathLayoutNode) line.getItems().get(i);

            if (pastWidth) {
                rest.add(q);
                continue;
            }

            // Example: children at x 0, 40 and 80, each 30 wide, with width 100: the third ends at
            // 110, so if it cannot break, t is 2 and it moves whole.
            if (q.getX() + q.getTotalWidth() > width) {
                if (!isBreakable(q, width - q.getX())) {
                    rest.add(q);
                    t = i;
                } else {
                    // a breakable child stays here, whether or not a word split moves a part of it
                    t = i + 1;
                    if (q instanceof WordBox) {
                        WordBox secondPart = ((WordBox) q).splitAt(width
                                - q.getX());
                        if (secondPart != null) {
                            rest.add(secondPart);
                        }
                    }
                }
                pastWidth = true;
            }
        }

        // if nothing is chopped return null;
        if (rest.size() == 0) {
            return null;
        }

        // Removing index t repeatedly drops everything from t to the end in both the node's
        // children and the layout items, so the two lists have to line up one to one.
        int size = ((Token2) getNode()).getChildren().size();
        Token2 tokenGroup = (Token2) getNode();

        // removing the moved children from this line
        for (int i = 0; i < size; i++) {
            if (i >= t) {
                tokenGroup.getChildren().remove(t);
                line.getItems().remove(t);
            }
        }

        computeWidth();

        // a second part with the same parent, style, colors and layout info
        LineBox secondLine = null;

        Token2 secondPart;
        if (getNode() instanceof RowGroup) {
            secondPart = new RowGroup(getNode().getParent());
        } else if (getNode() instanceof PhraseGroup) {
            secondPart = new PhraseGroup(getNode().getParent());
        } else {
            secondPart = null;
        }
        secondPart.setStyle(getNode().getStyle().getCopy());
        secondPart.setColorSet(getNode().getColorSet());
        secondPart.setLayoutInfo(getNode().getLayoutInfo());

        if (secondPart instanceof RowGroup) {
            secondLine = new RowLineBox(secondPart, getParent());
        } else if (secondPart instanceof PhraseGroup) {
            secondLine = new PhraseLineBox(secondPart, getParent());
        }

        // Each moved box goes into both the new line's layout and its node, keeping the two lists
        // aligned.
        for (int i = 0; i < rest.size(); i++) {
            MathLayoutNode q = rest.get(i);
            secondLine.getLayoutBox().getItems().add(q);
            secondPart.addChild((Node) q.getNode());
        }
        secondLine.computeWidth();
        // The new line is given this line's width value after its own width is computed.
        secondLine.getLayoutBox().setWidth(line.getWidth());

        return secondLine;
    }

}
