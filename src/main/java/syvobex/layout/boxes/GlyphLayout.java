package syvobex.layout.boxes;

import syvobex.common.layout.LayoutNode;
import syvobex.layout2.MathLayoutNode;

/**
 * A leaf box that draws a glyph image; it gets no borders or background of its own.
 */
public class GlyphLayout extends MathLayoutNode {

    /**
     * No overrides; sizing comes entirely from MathLayoutNode.
     */
    public GlyphLayout(LayoutNode node, MathLayoutNode parent) {
        super(node, parent);
    }
}
