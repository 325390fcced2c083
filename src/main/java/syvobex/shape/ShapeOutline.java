/*
 * Stores outline settings on top of the inherited box metrics, and its setters only store what
 * they are given. Some setters share a field. setStrokeWidth writes the same line width as
 * setLineWidth, and setFillColor writes the same paint as setFillPaint.
 */
package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;

/**
 * Fill and stroke paints, line width and a corner radius for an outline.
 */
public final class ShapeOutline extends BoxMetrics {
  private Color2 strokePaint = null;
  private Color2 fillPaint = null;

  private int lineWidth = 0;
  private int cornerRadius = 0;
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

  public final void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public final Color2 getFillPaint() {
    return this.fillPaint;
  }

  public final int getCornerRadius() {
    return this.cornerRadius;
  }

  public final void setStrokeWidth(double width) {
    // The cast drops the fraction, so 1.9 is stored as 1 and -1.9 as -1.
    this.lineWidth = (int) width;
  }

  /**
   * Unlike the mark method, this stores the given flag and can turn filling off again.
   */
  public final void setFilled(boolean filled) {
    this.filled = filled;
  }

  /**
   * A filled outline is painted with the fill paint.
   */
  public final void setFillColor(Color2 color) {
    this.fillPaint = color;
  }
}
