/*
 * Adds a single text label, null until setLabel is called, to the inherited box metrics.
 */
package syvobex.shape;

import syvobex.common.model.mathml.node.box.BoxMetrics;

public final class LabelNode extends BoxMetrics {
  private String label = null;

  public final void setLabel(String string) {
    this.label = string;
  }

  public final String getLabel() {
    return this.label;
  }
}
