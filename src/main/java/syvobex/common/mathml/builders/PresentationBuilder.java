/*
 * On reset, builds a new TagElement holding the source attribute set, resets each non-null child
 * builder in order and appends its content, then stores the element as this builder's content.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.nodes.TagElement;
import syvobex.common.setnotation.SetNode;
import syvobex.common.mathml.operators.AttributeSet;

/**
 * Builds a presentation element from the source attributes and the
 * content of the child builders.
 */
public final class PresentationBuilder extends SetNode {
  private AttributeSet source;

  public PresentationBuilder(MathMLSettings settings) {
    super(settings);
  }

  public final void setSource(AttributeSet source) {
    this.source = source;
  }

  @Override
  public final void reset() {
    SetNode node;
    TagElement element = new TagElement();
    element.setNode(source);
    for (int index = 0; index < getElements().size(); index++) {
      node = (SetNode)getElements().get(index);
      if (node != null) {
        // Reset comes before getContent so that each child's content is rebuilt first.
        node.reset();
        element.addChild(node.getContent());
      }
    }
    setContent(element);
  }
}
