/*
 * Value holder over the inherited box metrics. No field is derived from another, so each getter
 * returns exactly what its setter last stored.
 */
package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;

/**
 * Fill and stroke paints, line width and radii for a drawn shape. Every field stays null or zero
 * until it is set.
 */
public final class ShapeStyle extends BoxMetrics {
  private Color2 strokePaint = null;
  private Color2 fillPaint = null;

  private int lineWidth = 0;
  /**
   * The horizontal and vertical radii are stored apart and set independently; nothing here ties
   * one to the other.
   */
  private int radiusX = 0;
  private int radiusY = 0;
  private boolean filled = false;

  public final void setStrokePaint(Color2 color) {
    this.strokePaint = color;
  }

  public final void setFillPaint(Color2 color) {
    this.fillPaint = color;
  }

  public final void markFilled(boolean t)
  {
    this.filled = true;
  }

  public final boolean isFilled() {
    return this.filled;
  }

  public final int getLineWidth() {
    return this.lineWidth;
  }

  public final void setLineWidth(int lineWidth) {
    this.lineWidth = lineWidth;
  }

  public final Color2 getStrokePaint() {
    return this.strokePaint;
  }

  public final void setRadiusX(int radiusX) {
    this.radiusX = radiusX;
  }

  public final Color2 getFillPaint() {
    return this.fillPaint;
  }

  public final void setRadiusY(int radiusY) {
    this.radiusY = radiusY;
  }

  public final int getRadiusX() {
    return this.radiusX;
  }

  public final int getRadiusY() {
    return this.radiusY;
  }
}
