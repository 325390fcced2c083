package syvobex.layout2;

import syvobex.common.layout.Attributes;
import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.NumberCheck;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * MathML allows columns in equation arrays to be individually aligned. This
 * object arranges the columns so that the grid is aligned in accordance with
 * specifications.
 */
public final class AlignBox extends LayoutBlock {

	/**
	 * This node is provided by the 3D model during construction
	 */
	private Attributes attributes;

	/**
	 * This variable caches the layout object so it does not need to get it from
	 * the parent class all the time.
	 */
	private MathLayout box;

	/**
	 * Value computed by computeExtent while arranging the children
	 */
	private int alignOffset;

	/**
	 * Value computed by maxLength and passed to applyBreaks and layoutText
	 */
	private int currentHeight;

	/**
	 * Width computed from the left width attribute
	 */
	private int leftWidth;

	/**
	 * Width computed from the right width attribute
	 */
	private int rightWidth;

	/**
	 * This type identifier describes whether, and how the object gets aligned
	 * along the vertical axis.
	 */
	private String alignType;

	/**
	 * This number is a number which selects the index of a child whose position
	 * is used to describe the alignment along the vertical axis.
	 */
	private int alignIndex;

	/**
	 * @param node
	 *            node
	 * @param parent
	 *            parent node
	 */
	public AlignBox( final LayoutNode node, final MathLayoutNode parent ) {
		super(node, parent);
		attributes = null;
		box = null;
		alignType = null;
		alignIndex = 0;

		attributes = (Attributes) getNode();
		box = getLayoutBox();

		if (attributes.getAlignAttr() != null) {
			String attrib = MathStyleSheet.replaceAllOccurrences(attributes.getAlignAttr(),
					" ", "");

			// With no comma the whole value is the alignment type and the row index stays 0, so no
			// row is selected.
			if (attrib.indexOf(",") == -1) {
				alignType = attrib;
				return;
			}

			alignType = attrib.substring(0, attrib.indexOf(","));
			// A row index that does not parse becomes 0, which also means no row is selected.
			alignIndex = NumberCheck.parseIntOrDefault(attrib.substring(attrib
					.indexOf(",") + 1, attrib.length()), 0);
		}
	}

	/**
	 * Specific column alignments for a MathML table
	 */
	@Override
	public final void arrangeChildren() {
		super.arrangeChildren();

		// A missing mode is treated like "decimalpoint".
		if (attributes.getAlignMode() == null
				|| "decimalpoint".equals(attributes.getAlignMode())) {
			alignStart(maxWidth());
		} else if ("left".equals(attributes.getAlignMode())) {
			// left alignment needs no adjustment
		} else if ("right".equals(attributes.getAlignMode())) {
			alignEnd(maxCount());
		} else if ("center".equals(attributes.getAlignMode())) {
			alignCenter(maxCount());
		}
		offsetLayout(0);
		normalizeOffset();
		// Column alignment and offset normalization must run before computeExtent so the extent
		// uses the final positions.
		alignOffset = computeExtent();
		leftWidth = (int) LengthParser.computeLength(attributes.getCharspacingAttr(),
				attributes.getStyle().getMathsize());
		rightWidth = (int) LengthParser.computeLength(attributes
				.getRowspacingAttr(), attributes.getStyle().getMathsize());
	}

	/**
	 * @return right width
	 */
	public final int getRightWidth() {

		return rightWidth;
	}

	/**
	 * @return the collected leaves
	 */
	public final List getLeaves() {

		ArrayList result = new ArrayList();
		collectLeaves(result);
		return result;
	}

	/**
	 * Sets the space before from the selected row, or to (width/2) if no row
	 * is selected.
	 */
	@Override
	public final void centerVertically() {
		int count = countLeaves();
		if ("axis".equals(alignType) || "center".equals(alignType)) {
			// A positive index counts rows from 1 at the top; a negative one counts from the
			// bottom, so -1 with 5 rows selects index 4. Out-of-range indexes fall through to the
			// default.
			if (alignIndex > 0 && alignIndex <= count) {
				AlignedRow knownBox = getLeafAt(alignIndex - 1);
				box.setSpaceBefore(knownBox.getY() + knownBox.getAscent());
				return;
			} else if (alignIndex < 0 && count + alignIndex > 0) {
				AlignedRow knownBox = getLeafAt(count + alignIndex);
				box.setSpaceBefore(knownBox.getY() + knownBox.getAscent());
				return;
			}
		}

		box.setSpaceBefore(box.getWidth() / 2);
	}

	/**
	 * The baseline is dependent on the vertical alignment selection. For top
	 * alignment it is set to zero and for bottom alignment it is set to the
	 * width; otherwise it is unset. If an index is given, that row is the one
	 * that is considered as a surrogate for the edge.
	 */
	@Override
	public final void resetAnchors() {

		int count = countLeaves();
		if ("baseline".equals(alignType)) {
			if (alignIndex > 0 && alignIndex <= count) {
				AlignedRow knownBox = getLeafAt(alignIndex - 1);
				// A selected row without a descent leaves the baseline unchanged, and the method
				// still returns without using the default.
				if (knownBox.getDescent() != BoxFactory.UNSET) {
					box.setBaseline(knownBox.getY() + knownBox.getDescent());
				}
				return;
			} else if (alignIndex < 0 && count + alignIndex > 0) {
				AlignedRow knownBox = getLeafAt(count + alignIndex);
				if (knownBox.getDescent() != BoxFactory.UNSET) {

					box.setBaseline(knownBox.getY() + knownBox.getDescent());
				}
				return;
			}
		}

		if ("top".equals(alignType)) {
			if (alignIndex > 0 && alignIndex <= count) {
				AlignedRow knownBox = getLeafAt(alignIndex - 1);
				if (knownBox.getDescent() != BoxFactory.UNSET) {
					box.setBaseline(knownBox.getY());
				}
				return;
			} else if (alignIndex < 0 && count + alignIndex > 0) {
				AlignedRow knownBox = getLeafAt(count + alignIndex);
				if (knownBox.getDescent() != BoxFactory.UNSET) {
					box.setBaseline(knownBox.getY());
				}
				return;
			}
			// Top alignment with no row selected puts the baseline at 0.
			box.setBaseline(0);
		}else if ("bottom".equals(alignType)) {
			if (alignIndex > 0 && alignIndex <= count) {
				AlignedRow knownBox = getLeafAt(alignIndex - 1);
				if (knownBox.getDescent() != BoxFactory.UNSET) {
					box.setBaseline(knownBox.getY() + knownBox.getTotalHeight());
				}
				return;
			} else if (alignIndex < 0 && count + alignIndex > 0) {
				AlignedRow knownBox = getLeafAt(count + alignIndex);
				if (knownBox.getDescent() != BoxFactory.UNSET) {
					box.setBaseline(knownBox.getY() + knownBox.getTotalHeight());
				}
				return;
			}
			// Bottom alignment with no row selected puts the baseline at the full width.
			box.setBaseline(box.getWidth());

		}else{
			// Any other alignment type leaves the baseline unset.
			box.setBaseline(BoxFactory.UNSET);
		}
	}

	/**
	 * Sets the space after to the width of the box.
	 */
	@Override
	public final void alignBaseline() {
		box.setSpaceAfter(box.getWidth());
	}

	/**
	 * Applies the breaks for the computed length and lays out the rows with
	 * the computed widths and the alignment value.
	 */
	@Override
	public final void finalizeLayout() {

		// The computed length is stored in currentHeight and used both for the breaks and for
		// layoutText, so breaks are applied before the text is laid out.
		currentHeight = maxLength();
		applyBreaks(currentHeight);
		layoutText(getWidth(), alignOffset, currentHeight, leftWidth, rightWidth, attributes.getAlignValue());
	}
}
