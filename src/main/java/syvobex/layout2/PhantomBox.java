package syvobex.layout2;

import syvobex.common.layout.TextElement;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

/**
 * An empty box that stands in for another wrapper box; it has no size of its
 * own and ignores gap settings.
 */
public final class PhantomBox extends WrapperLayout {

	/**
	 * The box this phantom stands in for.
	 */
	private WrapperLayout wrapped;

	/**
	 * Flag passed at construction.
	 */
	private boolean visible;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            base model
	 * @param dup
	 *            equivalent object
	 * @param flag
	 *            true or false
	 */
	public PhantomBox( final MathLayoutNode model, final WrapperLayout dup, final boolean flag ) {
		// The phantom wraps a new TextElement over the model's node, with the model as its parent
		// box.
		super(new TextElement(model.getNode()), model);
		wrapped = dup;
		visible = flag;

		MathLayout box = getLayoutBox();
		// All measures start at zero; the overrides below keep them there and ignore gap settings.
		box.setDepth(0);
		box.setWidth(0);
		box.setSpaceBefore(0);
		box.setSpaceAfter(0);
	}

	/**
	 * Keeps the depth at zero
	 */
	@Override
	public final void computeWidth() {
		getLayoutBox().setDepth(0);
	}

	/**
	 * Keeps the width at zero
	 */
	@Override
	public final void computeHeight() {
		getLayoutBox().setWidth(0);
	}

	/**
	 * Marks the space before as unset
	 */
	@Override
	public final void centerVertically() {
		getLayoutBox().setSpaceBefore(BoxFactory.UNSET);
	}

	/**
	 * No-op
	 */
	@Override
	public final void resetAnchors() {

	}

	/**
	 * Marks the space after as unset
	 */
	@Override
	public final void alignBaseline() {
		getLayoutBox().setSpaceAfter(BoxFactory.UNSET);
	}

	/**
	 * No-op
	 */
	@Override
	public final void setGapAbove( final int h ) {

	}

	/**
	 * No-op
	 */
	@Override
	public final void setGapBefore( final int h ) {

	}

	/**
	 * No-op
	 */
	@Override
	public final void setGapAfter( final int h ) {

	}

	/**
	 * No-op
	 */
	@Override
	public final void setGapBelow( final int h ) {

	}

	/**
	 * @return Wrapped
	 */
	public final WrapperLayout getWrapped() {
		return wrapped;
	}

	/**
	 * @return the flag passed at construction
	 */
	public final boolean isVisible() {
		return visible;
	}
}
