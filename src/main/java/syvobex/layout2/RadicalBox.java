package syvobex.layout2;

import syvobex.common.MathMLStyle;
import syvobex.common.model.render.core.bounds.Bounds;
import syvobex.common.model.render.core.stats.Extent;
import syvobex.common.layout.LayoutNode;
import syvobex.common.model.layout.RadicalElement;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.nodes.Color2;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;
import syvobex.layout.box.TableBox;
import syvobex.shape.PathShape;

/**
 * Lays out a radical: the radical glyph is placed and the bar over the content
 * is drawn as a path, for left-to-right and right-to-left directions.
 */
public final class RadicalBox extends TableBox {

	/**
	 * Ratio of the content width added below the radical sign.
	 */
	private static double radicalRatio = 0.10D;

	/**
	 * The thickness of the radical symbol relative to the content width.
	 */
	private static double strokeRatio = 0.03D;

	/**
	 * @param node
	 *            node
	 * @param parent
	 *            parent node
	 */
	public RadicalBox( final LayoutNode node, final MathLayoutNode parent ) {
		super(node, parent);

	}

	/**
	 * @param size
	 *            content size
	 * @param ratio
	 *            scale specification
	 * @return Radical Width
	 */
	public static int radicalWidth( final int size, final String ratio ) {

		String radicalSign = MathStyleSheet.cleanEntities("&Sqrt;");

		// The content size is enlarged by the radical ratio first; with size 100 and ratio 0.10
		// the scaled size is 110.
		int scaled = size + (int) (size * LengthParser.computeLength(ratio, radicalRatio));
		// The scaled size is reduced to 70 percent before the sqrt glyph's fraction ratio is
		// looked up.
		return (int) OperatorDictionary.getFractionRatio(radicalSign, LengthParser.computeLength(ratio, scaled) * 0.7);
	}

	/**
	 * Performs the layout of the radical symbol
	 * 
	 * @param layout
	 *            parent layout
	 * @param x
	 *            horizontal position
	 * @param y
	 *            vertical position
	 * @param width
	 *            the width argument is the after size of the character,
	 *            including the top jog
	 * @param contentWidth
	 *            the width of the expression inside the radical symbol
	 * @param signWidth
	 *            width of the radical sign
	 * @param style
	 *            mathml style object
	 * @param isPromoted
	 *            true if square root, otherwise false
	 * @param strokeWidthSpec
	 *            specfication on stroke width
	 * @param direction
	 *            LTR or RTL
	 * @param ratio
	 *            ratio
	 * @return Extent
	 */
	public static Extent layoutRadical( final MathLayout layout, int x, final int y, final int width, final int contentWidth, final int signWidth,
			final MathMLStyle style, final boolean isPromoted, final String strokeWidthSpec, final String direction, final String ratio ) {

		int bottomJogWidth = (int) (contentWidth * LengthParser.computeLength(ratio, radicalRatio));

		double strokeDepth = strokeThickness(contentWidth, ratio);

		// RTL and promotion
		if ("rtl".equals(direction) && isPromoted) {
			// A promoted radical in right-to-left direction is moved right by the stroke thickness
			// plus one so the bar does not overlap the glyph.
			x += (int) strokeDepth + 1;
		}

		Bounds rule = new Bounds(x, 1.0, (double) signWidth, contentWidth + bottomJogWidth);
		MathStyleSheet.drawStretchedChar(layout, MathStyleSheet.cleanEntities("&Sqrt;"), rule, style, direction);

		// Draw the rectangular bars
		Color2 fg = MathStyleSheet.parseColor(style.getColor());

		int resultDepth;

		// If it is on the RTL direction
		if ("rtl".equals(direction)) {
			if (isPromoted) {
				int strokeLength = (int) LengthParser.computeLength(strokeWidthSpec, contentWidth);
				PathShape shape = new PathShape(fg);

				// Construct the path
				shape.moveTo(1, 1);
				// The bar runs the full width plus two stroke widths; with stroke 3 and width 50
				// it ends at x=57.
				shape.lineTo(1 + (int) strokeDepth * 2 + width + 1, 1);
				shape.lineTo(1 + (int) strokeDepth * 2 + width + 1, 1 + strokeDepth);
				shape.lineTo(1 + (int) strokeDepth + 1, 1 + strokeDepth);
				shape.lineTo(1 + (int) strokeDepth + 1, strokeLength + 0);
				shape.lineTo(1, strokeLength + 0);
				shape.lineTo(1, 1 + strokeDepth);
				shape.setWidth(width + (int) strokeDepth);
				layout.getExtras().add(shape);

			} else {
				PathShape shape = new PathShape(fg);

				// Construct the path
				shape.moveTo(1, 1);
				shape.lineTo(width + (int) strokeDepth * 1.5, 1);
				shape.lineTo(width + (int) strokeDepth * 1.5, 1 + strokeDepth);
				shape.lineTo(1, 1 + strokeDepth);
				shape.setWidth(width + (int) strokeDepth);
				layout.getExtras().add(shape);
			}

			layout.setWidth(contentWidth + bottomJogWidth + 3 + 0);
			// The width is set before the depth; both directions use content width plus bottom jog
			// plus 3.
			resultDepth = x + signWidth;

			// LTR
		}else{
			if (isPromoted) {
				int strokeLength = (int) LengthParser.computeLength(strokeWidthSpec, contentWidth);
				PathShape shape = new PathShape(fg);

				// Construct the path
				shape.moveTo(x + (int) (signWidth - strokeDepth), 1);
				shape.lineTo(x + signWidth + width + strokeDepth, 1);
				shape.lineTo(x + signWidth + width + strokeDepth, strokeLength + 0);
				shape.lineTo(x + signWidth + width, strokeLength + 0);
				shape.lineTo(x + signWidth + width, 1 + strokeDepth);
				shape.lineTo(x + (int) (signWidth - strokeDepth),
						1 + strokeDepth);
				shape.setWidth(width + (int) strokeDepth - 1);
				layout.getExtras().add(shape);

				layout.setWidth(contentWidth + bottomJogWidth + 3 + 0);
				resultDepth = x + signWidth + width + (int) strokeDepth + 2;

			}else{
				PathShape shape = new PathShape(fg);
				shape.moveTo(x + (int) (signWidth - strokeDepth), 1);
				resultDepth = x + signWidth + width;
				shape.lineTo(resultDepth - 1, 1);
				shape.lineTo(resultDepth - 1, 1 + strokeDepth);
				shape.lineTo(x + (int) (signWidth - strokeDepth),
						1 + strokeDepth);
				shape.setWidth(width + (int) strokeDepth - 1);
				layout.getExtras().add(shape);

				layout.setWidth(contentWidth + bottomJogWidth + 3 + 0);
			}
		}

		layout.setDepth(resultDepth);
		// The extent holds the content start after the sign and the bar thickness plus 2, which
		// performLayout uses to shift the content.
		return new Extent(x + signWidth - 1, strokeDepth + 2.0);
	}

	/**
	 * @param ratio
	 *            ratio representing scale parameter
	 * @return radicalRatio scaled by the ratio
	 */
	public static double getRadicalRatio( final String ratio ) {

		return LengthParser.computeLength(ratio, radicalRatio);
	}

	/**
	 * Width of expression with radical sign, enlarged by the radical ratio
	 * 
	 * @param size
	 *            value
	 * @param ratio
	 *            scale specification
	 * 
	 * @return enlarged width
	 */
	public static int scaledWidth( final int size, final String ratio ) {

		return size + (int) (size * LengthParser.computeLength(ratio, radicalRatio));
	}

	/**
	 * Stroke thickness scaled by strokeRatio, at least 1
	 * 
	 * @param width
	 *            width
	 * @param ratio
	 *            scale parameter
	 * @return stroke thickness
	 */
	public static double strokeThickness( final int width, final String ratio ) {

		double result = LengthParser.computeLength(ratio, width) * strokeRatio;
		// Thin content would give a stroke under one unit, so it is clamped to 1; width 20 gives
		// 0.6, which becomes 1.
		if (result < 1) {
			result = 1;
		}
		return result;
	}

	/**
	 * Marks the space after as unset
	 */
	@Override
	public final void alignBaseline() {
		getLayoutBox().setSpaceAfter(BoxFactory.UNSET);
	}

	/**
	 * Lays out the content, then the radical sign, and shifts the content
	 * accordingly
	 */
	@Override
	public final void performLayout() {
		MathLayout parent = getLayoutBox();
		// Extras are cleared first so repeated layout passes do not stack duplicate glyphs and bar
		// paths.
		parent.getExtras().clear();
		super.performLayout();

		RadicalElement node = (RadicalElement) getNode();
		// The content's width and depth are read after super.performLayout, so they reflect the
		// laid out content.
		int contentWidth = parent.getWidth();
		int width = parent.getDepth();

		MathMLStyle style = parent.getNode().getStyle();
		int finalWidth = radicalWidth(contentWidth, node.getScaleSpec());
		Extent extent;

		// RTL
		if ("rtl".equals(getDirection())) {
			// In right-to-left direction width is passed as the x position, and the sign width and
			// content width are in swapped argument places compared with the left-to-right call.
			extent = layoutRadical(parent, width, 0, width, contentWidth, finalWidth,
					style, node.isFlagged(), node.getStrokeSpec(),
					getDirection(), node.getScaleSpec());

			if (node.isFlagged()) {
				parent.shiftVertical((int) extent.getHeight() + 1);
			}

		}else{
			extent = layoutRadical(parent, 0, 0, width, contentWidth, finalWidth,
					style, node.isFlagged(), node.getStrokeSpec(),
					getDirection(), node.getScaleSpec());

			parent.shiftVertical((int) extent.getOffset());
			setGapBefore(1);
		}

		// The baseline and space before are moved by the same amount as the content so they stay
		// on the content after the shift.
		parent.shiftHorizontal((int) extent.getHeight() + 1);
		// Unset measures are left unset instead of being offset.
		if (parent.getBaseline() != BoxFactory.UNSET) {
			int shift = (int) extent.getHeight() + 1;
			parent.setBaseline(parent.getBaseline() + shift);
		}
		if (parent.getSpaceBefore() != BoxFactory.UNSET) {
			int shift = (int) extent.getHeight() + 1;

			parent.setSpaceBefore(parent.getSpaceBefore() + shift);
		}
	}
}
