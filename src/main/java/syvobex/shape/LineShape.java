package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;

/**
 * A line with an end point, stroke width, paint and a style that starts out as "solid".
 */
public final class LineShape extends BoxMetrics {
  private int x2 = 0;
  private int y2 = 0;
  private double strokeWidth = 0.0D;

  private String style = "solid";
  private Color2 paint = null;
  private boolean antiAliased = false;

  public final void setPaint(Color2 color) {
    this.paint = color;
  }

  public final void setStyle(String style) {
    this.style = style;
  }

  /**
   * Growing the box also extends x2, so the line keeps pace with the box width.
   */
  @Override
  public final void growWidth(int width) {
    super.growWidth(width);
    this.x2 += width;
  }

  public final int getX2() {
    return this.x2;
  }

  @Override
  public final void growHeight(int height) {
    super.growHeight(height);
    this.y2 += height;
  }

  public final int getY2() {
    return this.y2;
  }

  public final Color2 getPaint() {
    return this.paint;
  }

  public final String getStyle() {
    return this.style;
  }

  public final double getStrokeWidth() {
    return this.strokeWidth;
  }

  public final void setThickness(double thickness) {
    this.strokeWidth = thickness;
  }

  public final void setStrokeWidth(double thickness) {
    this.strokeWidth = thickness;
  }

  public final void setColor(Color2 color) {
    this.paint = color;
  }

  public final void setStrokeColor(Color2 color) {
    this.paint = color;
  }

  public final void setStrokeStyle(String style) {
    if (style != null) {
      this.style = style;
    }
  }

  /**
   * Only turns dashing on; false keeps the style set before.
   */
  public final void setDashed(boolean dashed) {
    if (dashed) {
      this.style = "dashed";
    }
  }

  public final void setAntiAliased(boolean antiAliased) {
    this.antiAliased = antiAliased;
  }

  public final boolean isAntiAliased() {
    return this.antiAliased;
  }

  /**
   * The start point is the box position; the end point is held in x2 and y2.
   */
  public final void setX1(int x) {
    setX(x);
  }

  public final void setY1(int y) {
    setY(y);
  }

  public final void setStartY(int y) {
    setY(y);
  }

  public final void setX2(int x) {
    this.x2 = x;
  }

  public final void setY2(int y) {
    this.y2 = y;
  }

  public final void setLength(int length) {
    setWidth(length);
  }
}
