package syvobex.common.layout.nodes;

import syvobex.common.layout.Node;
import syvobex.common.layout.Spacing;

/**
 * A glyph image (mglyph). The glyph box and the font loader read it as a Spacing: the source as
 * its width, the glyph width as its depth, the height as its height, the vertical alignment as
 * its line break and the alternative text as its alignment.
 */
public final class MglyphElement extends Spacing {

    public MglyphElement(final Node parent) {
        super(parent);
    }

    /**
     * This must call super.setWidth, because this class's own setWidth stores into the depth
     * instead.
     */
    public final void setSrc(final String src) {
        super.setWidth(src);
    }

    /**
     * The glyph width is kept as the depth, since the width holds the source.
     */
    @Override
    public final void setWidth(final String width) {
        setDepth(width);
    }

    public final void setValign(final String valign) {
        setLinebreak(valign);
    }

    public final void setAlt(final String alt) {
        setAlignment(alt);
    }
}
