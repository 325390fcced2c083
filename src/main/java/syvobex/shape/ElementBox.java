package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;
import syvobex.layout.font.FontConfig;

/**
 * A text element with a label, a font configuration and a paint, plus its own offsets and line
 * width.
 */
public final class ElementBox extends BoxMetrics {
  private String label = null;
  private FontConfig fontConfig = null;
  private Color2 paint;

  private int fontSize = 0;
  private int offsetY = 0;
  private boolean mirrored = false;
  /**
   * inkTop and inkLeft are kept apart from the inherited box metrics. They are read back through
   * getInkTop and getInkLeft.
   */
  private int inkTop = 0;
  private int inkLeft = 0;
  private int lineWidth = 0;
  private int shift = 0;

  public final void setFontConfig(FontConfig fontConfig) {
    this.fontConfig = fontConfig;
  }

  public final void setPaint(Color2 paint) {
    this.paint = paint;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final void markMirrored(boolean t)
  {
    this.mirrored = true;
  }

  public final String getLabel() {
    return this.label;
  }

  public final FontConfig getFontConfig() {
    return this.fontConfig;
  }

  public final void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }

  public final int getFontSize() {
    return this.fontSize;
  }

  public final void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  public final int getOffsetY() {
    return this.offsetY;
  }

  public final void setInkTop(int inkTop) {
    this.inkTop = inkTop;
  }

  public final int getInkTop() {
    return this.inkTop;
  }

  public final void setInkLeft(int inkLeft) {
    this.inkLeft = inkLeft;
  }

  public final int getInkLeft() {
    return this.inkLeft;
  }

  public final void setLineWidth(int lineWidth) {
    this.lineWidth = lineWidth;
  }

  public final Color2 getPaint() {
    return this.paint;
  }

  public final int getLineWidth() {
    return this.lineWidth;
  }

  public final boolean isMirrored() {
    return this.mirrored;
  }

  /**
   * Distance from the top of the box (the top of the ink) down to the baseline: the drawing
   * baseline offset plus the (negative) top ink row found when measuring.
   */
  public final int getAscent() {
    return this.offsetY + this.inkTop;
  }

  /**
   * Height of the ink above the baseline, which is where the superscript line of a text run sits.
   */
  public final int getDescent() {
    return getAscent();
  }

  /**
   * Vertical shift of the element against the run's baseline.
   */
  public final int getShift() {
    return this.shift;
  }

  public final void setShift(int shift) {
    this.shift = shift;
  }
}
