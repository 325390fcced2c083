package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;

/**
 * A line with thickness, dash offset, opacity, paint and a style that starts out as "solid".
 */
public final class LineShape extends BoxMetrics {
  private int lineWidth = 0;
  private int dashOffset = 0;
  private double opacity = 0.0D;

  private String style = "solid";
  private Color2 paint = null;

  public final void setOpacity(double opacity) {
    this.opacity = opacity;
  }

  public final void setPaint(Color2 color) {
    this.paint = color;
  }

  public final void setStyle(String style) {
    this.style = style;
  }

  /**
   * Growing the box also extends lineWidth, so the line keeps pace with the box width.
   */
  @Override
  public final void growWidth(int width) {
    super.growWidth(width);
    this.lineWidth += width;
  }

  public final int getLineWidth() {
    return this.lineWidth;
  }

  @Override
  public final void growHeight(int height) {
    super.growHeight(height);
    this.dashOffset += height;
  }

  public final int getDashOffset() {
    return this.dashOffset;
  }

  public final void setLineWidth(int lineWidth) {
    this.lineWidth = lineWidth;
  }

  public final Color2 getPaint() {
    return this.paint;
  }

  public final void setDashOffset(int dashOffset) {
    this.dashOffset = dashOffset;
  }

  public final String getStyle() {
    return this.style;
  }

  public final double getOpacity() {
    return this.opacity;
  }
}
