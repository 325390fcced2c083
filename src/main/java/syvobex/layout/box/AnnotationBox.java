package syvobex.layout.box;

import syvobex.common.layout.LayoutNode;
import syvobex.convert.MathStyleSheet;
import syvobex.layout2.FormulaBox;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.OperatorLayout;

import java.util.List;

/**
 * Box of the math element, the root of a formula. Once its boxes exist, operators get their forms
 * from their positions; after layout, borders and backgrounds are built for every box.
 */
public class AnnotationBox extends FormulaBox {

    public AnnotationBox(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }

    /**
     * Builds the boxes, assigns the operator forms, lets every operator take the spacing of its
     * form, and assigns again so table rows copy the spacing of their reference operators.
     */
    @Override
    public void arrangeChildren() {
        super.arrangeChildren();
        // readSpacing depends on these forms, so the forms are assigned before the spacing is
        // read.
        MathStyleSheet.assignOperatorForms(this);
        readOperatorSpacing(this);
        MathStyleSheet.assignOperatorForms(this);
    }

    /**
     * Visits this box first, then every item below it, depth first.
     */
    private static void readOperatorSpacing(MathLayoutNode box) {
        if (box instanceof OperatorLayout) {
            ((OperatorLayout) box).readSpacing();
        }
        List items = box.getLayoutBox().getItems();
        for (int i = 0; i < items.size(); i++) {
            readOperatorSpacing((MathLayoutNode) items.get(i));
        }
    }

    @Override
    public void performLayout() {
        super.performLayout();
        // Runs after the base layout, so decorations are built from the final positions and sizes.
        MathStyleSheet.applyDecorations(this);
    }
}
