/*
 * A leaf layout that builds one label shape from a spacing node's attributes and uses that shape's
 * size as the box size. arrangeChildren sets the shape's width from the depth and its height from
 * the height, filling gaps via sizeFromImage when either is missing. computeWidth and
 * computeHeight then copy that size into the layout box, and resetAnchors derives the baseline
 * from it. The shape lives in a field so these later steps see what arrangeChildren set.
 */
package syvobex.layout2;

public final class BoxLayout extends syvobex.layout.boxes.GlyphLayout {

    private syvobex.shape.LabelNode box = new syvobex.shape.LabelNode();

    public BoxLayout(syvobex.common.layout.LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    @Override
    public final void arrangeChildren() {
        syvobex.common.layout.Spacing spacer = (syvobex.common.layout.Spacing) getNode();
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();

        // generate box on-the-fly
        box.setLabel(spacer.getWidth());

        // build box from desired metrics
        if (spacer.getLinebreak() != null) {
            syvobex.common.mathml.LengthParser.roundedLength(spacer.getLinebreak(), spacer.getStyle().getMathsize());
        }
        if (spacer.getDepth() != null) {
            box.setWidth(syvobex.common.mathml.LengthParser.roundedLength(spacer.getDepth(), spacer.getStyle().getMathsize()));
        }
        if (spacer.getHeight() != null) {
            box.setHeight(syvobex.common.mathml.LengthParser.roundedLength(spacer.getHeight(), spacer.getStyle().getMathsize()));
        }

        // use convenient defaults for missing values
        if (spacer.getDepth() == null || spacer.getHeight() == null) {
            syvobex.convert.BoxDefaults.sizeFromImage(box);
        }

        // only show if positive size
        if (box.getWidth() > 0 && box.getHeight() > 0) {
            // A zero or negative side keeps the shape out of the drawn extras, though its size
            // still feeds the layout metrics.
            layoutBox.getExtras().add(box);
        }
    }

    @Override
    public final void computeWidth() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        // The layout keeps its horizontal extent in depth and its vertical one in width.
        layoutBox.setDepth(box.getWidth());
    }

    @Override
    public final void computeHeight() {
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        layoutBox.setWidth(box.getHeight());
    }

    @Override
    public final void resetAnchors() {
        syvobex.common.layout.Spacing spacer = (syvobex.common.layout.Spacing) getNode();
        syvobex.common.mathml.quantifier.MathLayout layoutBox = getLayoutBox();
        // The baseline is the shape height plus the linebreak value, resolved with the shape
        // height as the reference length.
        layoutBox.setBaseline(
                box.getHeight()
                + syvobex.common.mathml.LengthParser.roundedLength(spacer.getLinebreak(), box.getHeight()));
    }

    @Override
    public final void finalizeLayout() {
        /* body is completed all in arrangeChildren since it is a leaf */
    }

    @Override
    public final void refreshChildren() {
        // no children
    }

    @Override
    public final String toString() {
        return "";
    }

}
