/*
 * Builds one horizontal rule inside a stacked layout. layoutBars is called from
 * LayoutBlock.layoutText and works out a column offset, kept in fixedWidth. It turns column counts
 * into pixel lengths from a per-column size and spacing, then adds a LineShape to the layout box's
 * extras. The enclosing LayoutBlock reads and rewrites the offset through getFixedWidth and
 * setFixedWidth while it normalizes and aligns.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.model.layout.LineElement;
import syvobex.common.mathml.LengthParser;
import syvobex.convert.MathStyleSheet;
import syvobex.shape.LineShape;

public final class ColumnBlock extends MathLayoutNode {
  private int fixedWidth = 0;
  private LineElement node = null;
  private String widthText = null;

  public ColumnBlock(LayoutNode node, MathLayoutNode parent) {
    super(node, parent);
    this.node = ((LineElement)getNode());
    this.widthText = this.node.getPosition();
  }

  public final int layoutBars(int offset, int width, int height, int start, int gap) {
    if (null != this.widthText)
      this.fixedWidth = ((int)LengthParser.computeLength(this.widthText, 0.0D));
    else {
      // Without position text, the offset becomes width minus the offset stored so far; for
      // example, width 10 with a stored 3 gives 7.
      this.fixedWidth = (width - this.fixedWidth);
    }
    int length = this.node.getLength();
    if (length == 0) {
      length = width;
    }

    int preLen = 0;
    // Each column adds height, and each column after the first also adds start. With height 10 and
    // start 2, three columns give 34, and a count of zero or less gives 0.
    for (int i = 0; i < width - length - this.fixedWidth; ++i) {
      if (i > 0)
        preLen += start;
      preLen += height;
    }
    int postLen = 0;
    for (int i = 0; i < length; ++i) {
      if (i > 0)
        postLen += start;
      postLen += height;
    }
    int lineWidth = (int)LengthParser.resolveLength(this.node.getLineThickness(), this.node.getStyle().getMathsize());
    // A thickness that resolves to zero or less is raised to 1 so the rule still has a stroke.
    if (lineWidth <= 0) {
      lineWidth = 1;
    }
    LineShape line = new LineShape();
    line.setAntiAliased(false);
    line.setStrokeWidth(lineWidth);
    line.setPaint(MathStyleSheet.parseColor(this.node.getStyle().getColor()));
    line.setWidth(preLen);
    int half = lineWidth / 2;
    line.setHeight(half);
    line.setX2(preLen + postLen);
    line.setY2(half);

    line.setDepth(postLen);
    line.setStrokeWidth(lineWidth);
    getLayoutBox().getExtras().add(line);

    setGapAfter(half);

    computeHeight();
    computeWidth();

    return offset + getTotalHeight() + gap;
  }

  public final void setFixedWidth(int width)
  {
    this.fixedWidth = width;
  }

  public final int getFixedWidth()
  {
    // When position text exists, reads recompute from it every time, so values given to
    // setFixedWidth do not show here.
    if (null != this.widthText) {
      return (int)LengthParser.computeLength(this.widthText, 0.0D);
    }
    return this.fixedWidth;
  }
}
