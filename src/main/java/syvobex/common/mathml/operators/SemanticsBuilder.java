package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.setnotation.SetNode;

/**
 * Takes the node of the first child holding MathML presentation markup,
 * else of the first attribute set, else of the first child.
 */
public final class SemanticsBuilder extends MathNodeBuilder {

	public SemanticsBuilder(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		SetNode context;
		// The first MathML-Presentation child wins. After that comes the first attribute set, and
		// then child 0.
		for (int index = 0; index < getChildren().size(); index++) {
			final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
			if (mml instanceof PresentationFilter
				&& ((PresentationFilter) mml).isMathMLPresentation()) {
				context = mml.getContext();
				this.setRoot(context);
				return;
			}
		}
		for (int index = 0; index < getChildren().size(); index++) {
			final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
			if (mml instanceof AttributeSet) {
				context = mml.getContext();
				this.setRoot(context);
				return;
			}
		}
		// With no children this throws IndexOutOfBoundsException.
		context = ((MathNodeBuilder) getChildren().get(0)).getContext();
		this.setRoot(context);
	}
}
