package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.model.layout.SpaceElement;
import syvobex.common.mathml.LengthParser;

/**
 * MathML has element for inserting arbitrary horizontal or vertical spaces.
 * This class performs the width or height calculations.
 */
public final class SpaceBox extends MathLayoutNode {

	/**
	 * @param node
	 *            Node of spacing components with height/depth
	 * @param parent
	 *            parent node
	 */
	public SpaceBox( final LayoutNode node, final MathLayoutNode parent ) {
		super(node, parent);
	}

	/**
	 * Configure the depth, based on the width attribute
	 */
	@Override
	public final void computeWidth() {
		SpaceElement node = ((SpaceElement) getNode());

		final double mathSize = node.getStyle().getMathsize();
		String str = node.getWidthAttr();
		// A missing attribute counts as zero length.
		if (str == null) {
			str = "0";
		}
		int depth = (int) LengthParser.computeLength(str, mathSize);
		getLayoutBox().setDepth(depth);
	}

	/**
	 * Configure the width, based on the height and depth properties
	 */
	@Override
	public final void computeHeight() {

		SpaceElement node = (SpaceElement) getNode();

		final double mathSize = node.getStyle().getMathsize();

		String attr = node.getHeightAttr();
		if (attr == null) {
			attr = "0";
		}
		// Height and depth are added into one measure.
		int value = (int) LengthParser.computeLength(attr, mathSize);

		String depthAttr = node.getDepthAttr();
		if (depthAttr == null) {
			depthAttr = "0";
		}
		value += (int) LengthParser.computeLength(depthAttr, mathSize);
		getLayoutBox().setWidth(value);
	}

	/**
	 * Sets the baseline from the height attribute
	 */
	@Override
	public final void resetAnchors() {

		SpaceElement node = (SpaceElement) getNode();
		final double mathSize = node.getStyle().getMathsize();
		String attr = node.getHeightAttr();
		if (attr == null) {
			attr = "0";
		}
		getLayoutBox().setBaseline(
				(int) LengthParser.computeLength(attr, mathSize));
	}
}
