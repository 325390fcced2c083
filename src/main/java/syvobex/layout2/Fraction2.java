/*
 * Lays out a node with two items: the first sits beside a sign drawn by RadicalBox.layoutRadical,
 * and the second is placed by fixed fractions of the sign's width and of the first item's height.
 * Stretching, horizontal stretchiness and line-breakability all go to the first item.
 * finalizeLayout clears the box's extras and lets RadicalBox lay out the sign from the first
 * item's size and the node's thickness and closed settings. It then places both items, normalizes
 * the box, and takes the box's baseline and space-before from the first item.
 */
package syvobex.layout2;

import syvobex.common.MathMLStyle;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Scripts2;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.model.render.core.stats.Extent;
import syvobex.layout.BoxFactory;

public class Fraction2 extends MathLayoutNode {
	public Fraction2(LayoutNode node, MathLayoutNode parent) {
		super(node, parent);
	}

	@Override
	public final void stretchVertical(int stretchHeight) {
		MathLayout layoutBox = getLayoutBox();
		MathLayoutNode numerator = (MathLayoutNode) layoutBox.getItems().get(0);
		numerator.stretchVertical(stretchHeight);
	}

	@Override
	public final boolean isHorizontallyStretchy() {
		MathLayout layoutBox = getLayoutBox();
		MathLayoutNode numerator = (MathLayoutNode) layoutBox.getItems().get(0);
		return numerator.isHorizontallyStretchy();
	}

	@Override
	public final void finalizeLayout() {
		Scripts2 frac = (Scripts2) getNode();
		MathLayout layoutBox = getLayoutBox();
		// Extras are cleared at the start of every pass, so nothing an earlier pass put there
		// remains.
		layoutBox.getExtras().clear();
		MathLayoutNode numerator = (MathLayoutNode) layoutBox.getItems().get(0);
		MathLayoutNode denominator = (MathLayoutNode) layoutBox.getItems().get(1);
		int numH = numerator.getTotalHeight();
		int numW = numerator.getTotalWidth();
		MathMLStyle fracStyle = layoutBox.getNode().getStyle();
		int radicalWidth = RadicalBox.radicalWidth(numH, frac.getThickness());
		// Truncated to an int, so a sign width of 20 gives 14.
		int fullWidth = (int) (0.7D * radicalWidth);
		// With numH 40 and a ratio of 0.5, this gives 0.35 * (40 + 20) = 21.
		int fullHeight = (int) ((0.35D * ((double)numH + RadicalBox.getRadicalRatio(frac.getThickness()) * numH)));

		Extent result;

		if ("rtl".equals(getDirection())) {
			result = RadicalBox.layoutRadical(layoutBox, numW + 2, 0, numW, numH, radicalWidth, fracStyle,
				frac.isClosed(), frac.getClosedLength(), getDirection(), frac.getThickness());

			// In rtl the numerator goes after the radical's extent only when closed; otherwise it
			// keeps a one-unit inset.
			if (frac.isClosed()){
				numerator.setX((int) result.getExtent() + 1);
			} else {
				numerator.setX(1);
			}
		} else {
			result = RadicalBox.layoutRadical(layoutBox, 0, 0, numW, numH, radicalWidth, fracStyle,
				frac.isClosed(), frac.getClosedLength(), getDirection(), frac.getThickness());

			numerator.setX((int) result.getOffsetX());
			if (frac.isClosed()){
				setGapBefore((int) result.getExtent() + 1);
			} else {
				setGapBefore(1);
			}
		}

		// In both directions the first item starts one unit below the extent that layoutRadical
		// reported.
		numerator.setY((int) result.getExtent() + 1);

		if ("rtl".equals(getDirection())) {
			denominator.setX(layoutBox.getDepth() - fullWidth);
		} else {
			// In ltr the second item's right edge lands on fullWidth; in rtl its x is counted back
			// from the box depth.
			denominator.setX(fullWidth - denominator.getTotalWidth());
		}

		// Puts the bottom of the second item at fullHeight; with fullHeight 21 and a height of 10,
		// y is 11.
		denominator.setY(fullHeight - denominator.getTotalHeight());
		// Normalizing runs before the anchors below read numerator.getY(), so they use the first
		// item's normalized position.
		layoutBox.normalizeTop();
		layoutBox.normalizeLeft();

		// baseline is derived from numerator
		if (numerator.getDescent() != BoxFactory.UNSET) {
			layoutBox.setBaseline(numerator.getY() + numerator.getDescent());
		}


		layoutBox.setSpaceBefore(numerator.getY() + numerator.getAscent());
	}


	@Override
	public final boolean isLineBreakable() {
		MathLayout layoutBox = getLayoutBox();
		return ((MathLayoutNode) layoutBox.getItems().get(0)).isLineBreakable();
	}
}
