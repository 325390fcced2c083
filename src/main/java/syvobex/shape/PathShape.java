/*
 * Records a path as NumericParams entries tagged Move, Line or Quad, one per call and kept in call
 * order. Min and max hold a point's x and y, and a quadratic segment also puts its second point in
 * step and value. getItems returns the list itself, not a copy.
 */
package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.nodes.Color2;
import syvobex.common.model.mathml.node.path.NumericParams;

import java.util.ArrayList;
import java.util.List;

public final class PathShape extends BoxMetrics {
  private List items = new ArrayList();
  private Color2 paint = null;

  public PathShape(Color2 color) {
    this.paint = color;
  }

  public final void moveTo(double x, double y) {
    NumericParams ni = new NumericParams("Move");
    ni.setMin(x);
    ni.setMax(y);
    this.items.add(ni);
  }

  public final void quadTo(double x1, double y1, double x2, double y2) {
    NumericParams ni = new NumericParams("Quad");
    ni.setMin(x1);
    ni.setMax(y1);
    ni.setStep(x2);
    ni.setValue(y2);
    this.items.add(ni);
  }

  public final void lineTo(double x, double y) {
    NumericParams ni = new NumericParams("Line");
    ni.setMin(x);
    ni.setMax(y);
    this.items.add(ni);
  }

  @Override
  public final void growWidth(int width) {
    // After the box grows, every stored x (min and step) is moved by the same amount so the path
    // keeps pace with the box.
    super.growWidth(width);
    for (int i = 0; i < this.items.size(); ++i) {
      NumericParams ni = (NumericParams)this.items.get(i);
      ni.setMin(ni.getMin() + width);
      ni.setStep(ni.getStep() + width);
    }
  }

  public final Color2 getPaint() {
    return this.paint;
  }

  @Override
  public final void growHeight(int height) {
    // The y counterpart: max and value move with the added height.
    super.growHeight(height);
    for (int i = 0; i < this.items.size(); ++i) {
      NumericParams ni = (NumericParams)this.items.get(i);
      ni.setMax(ni.getMax() + height);
      ni.setValue(ni.getValue() + height);
    }
  }

  public final List getItems() {
    return this.items;
  }
}
