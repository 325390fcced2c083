/*
 * Identifier node that italicises its content when no mathvariant attribute is given and the
 * content is a single Table child whose label is one character; it then runs the inherited row
 * layout.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

public final class Identifier extends syvobex.common.mathml.layout.RowGroup {
    private boolean explicitMathvariant = false;
    
    public Identifier(Node p) {
        super(p);
    }
    
    @Override
    public final void layout(MathMLStyle mathMLStyle) {
        // Checked before the heuristic below writes the attribute, so only a value supplied
        // beforehand counts as explicit.
        if (this.getAttribute("mathvariant") != null) {
            explicitMathvariant = true;
        }
        
        //デフォルト値としての ヒューリスティックス
        if (getAttribute("mathvariant") == null) {
            java.util.List list = getChildren();
            boolean markAsItalic = true;
            if (list != null && list.size() == 1) {
                syvobex.common.layout.LayoutNode n = (LayoutNode)list.get(0);
                if (!(n instanceof syvobex.common.layout.Table)) {
                    markAsItalic = false;
                } else {
                    if (((syvobex.common.layout.Table)n).getLabel2().length() != 1) {
                        markAsItalic = false;
                    }
                }
            } else {
                markAsItalic = false;
            }
            if (markAsItalic) {
                getStyle().setMathvariant(mathMLStyle.getMathvariant());
                getStyle().setItalic(true);
                // Copies the inherited variant into the attribute so the inherited layout reads it
                // from there. The italic flag stays set unless a fontstyle attribute overrides it.
                setAttribute("mathvariant", getStyle().getMathvariant());
            }
        }
        super.layout(mathMLStyle);
    }
    
    public final boolean isExplicitMathvariant() {
        return explicitMathvariant;
    }
}
