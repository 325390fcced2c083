/*
 * Draws strike lines as LineShape extras onto the cells of a parent AlignedRow. drawStrikes pairs
 * each of this node's items with a parent cell offset by getSpanCount(). It takes the strike and
 * thickness from a StrikeSpec item when that item sets them, and otherwise from this node. Each
 * keyword in the strike value then adds one line, with its width resolved from the cell's mathsize
 * and its colour from the cell's style.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.elements.StrikeNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.nodes.Color2;
import syvobex.common.mathml.LengthParser;
import syvobex.convert.MathStyleSheet;
import syvobex.shape.LineShape;

public final class StrikeThrough extends AlignedRow {

	private StrikeNode source = null;
	private MathLayout container = null;
	private String color = null;
	private String strike = null;
	private String thickness = null;

	public StrikeThrough(LayoutNode node, MathLayoutNode parent) {
		super(node, parent);
		this.source = (StrikeNode) this.getNode();
		this.container = getLayoutBox();
		this.color = this.source.getColor();
		this.strike = this.source.getStrike();
		this.thickness = this.source.getThickness();
	}

	/**
	 * Integer division applies, so a row spacing of 5 subtracts 2 from the parent's result.
	 */
	@Override
	public final int layoutRow(int x, int columnWidth, int cellSpacing, int rowSpacing, String align) {
		// Returns the parent's result less half the row spacing.
		return super.layoutRow(x, columnWidth, cellSpacing, rowSpacing, align) - (rowSpacing / 2);
	}//end layoutRow

	/**
	 * Item i strikes cell getSpanCount() + i. itemWidth sets the horizontal span of every line,
	 * whatever the cell's own width.
	 */
	public final void drawStrikes(AlignedRow parent, int itemWidth) {
		for (int i = 0; i < this.container.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) this.container.getItems().get(i);
			StrikeSpec spec = null;

			/* A child spec overrides the strike and thickness of this node */
			String strike = this.strike;
			String thick = this.thickness;
			if (child instanceof StrikeSpec) {
				spec = (StrikeSpec) child;

				if (spec.getStrike() != null) {
					strike = spec.getStrike();
				}//end if

				if (spec.getThickness() != null) {
					thick = spec.getThickness();
				}//end if
			}//end if

			/* The cell of the parent row that this child strikes through */
			MathLayoutNode element = parent.getCell(this.getSpanCount() + (i));
			// Items with no matching cell, or with a strike of null or "none", draw nothing.
			if (element == null) {
				continue;
			}

			if ((strike == null) || ("none".equals(strike))) {
				continue;
			}

			// The thickness is resolved against the cell's mathsize and raised to at least 1, so a
			// length that truncates to 0 still draws a one-unit stroke.
			int width = (int) LengthParser.resolveLength(thick, element.getNode().getStyle().getMathsize());
			if (width <= 0) {
				width = 1;
			}

			// The colour comes from the cell's style, not from this node's colour field.
			Color2 strikeColor = MathStyleSheet.parseColor(element.getNode().getStyle().getColor());

			// Each keyword is tested with indexOf, so one strike value can hold several keywords
			// and each adds its own line. This one runs from bottom-left to top-right.
			if (strike.indexOf("updiagonalstrike") >= 0) {
				LineShape line = new LineShape();
				line.setAntiAliased(true);
				line.setStrokeWidth(width);
				line.setPaint(strikeColor);
				// Insets both ends by half the stroke; with width 3 and itemWidth 50, x runs from
				// 1 to 48.
				int localWidth = width / 2;
				line.setX(localWidth);
				line.setStartY(element.getTotalHeight() - 1);

				line.setX2(itemWidth - 1 - localWidth);
				line.setY2(1);

				element.getLayoutBox().getExtras().add(line);
			}//end if

			// Runs from top-left to bottom-right, with the same insets as the up diagonal.
			if (strike.indexOf("downdiagonalstrike") >= 0) {
				LineShape line = new LineShape();
				line.setAntiAliased(true);
				line.setStrokeWidth(width);
				line.setPaint(strikeColor);

				int localWidth = width / 2;
				line.setX(localWidth);
				line.setStartY(1);

				line.setX2(itemWidth - 1 - localWidth);
				line.setY2(element.getTotalHeight() - 1);

				element.getLayoutBox().getExtras().add(line);
			}//end if

			if (strike.indexOf("verticalstrike") >= 0) {
				LineShape line = new LineShape();
				line.setAntiAliased(true);
				line.setStrokeWidth(width);
				line.setPaint(strikeColor);

				// The vertical line sits at half of itemWidth, with a one-unit margin at the top
				// and bottom.
				int localWidth = itemWidth / 2;

				line.setX(localWidth);
				line.setStartY(1);

				line.setX2(localWidth);

				line.setY2(element.getTotalHeight() - 1);

				element.getLayoutBox().getExtras().add(line);
			}

			if (strike.indexOf("horizontalstrike") >= 0) {
				LineShape line = new LineShape();
				line.setAntiAliased(true);
				line.setStrokeWidth(width);
				line.setPaint(strikeColor);
				int localWidth = width / 2;
				line.setX(localWidth);
				// Drawn at the cell's middle row; a height of 21 gives y = 10.
				line.setStartY((element.getTotalHeight() - 1) / 2);

				line.setX2(itemWidth - 1 - localWidth);

				line.setY2((element.getTotalHeight() - 1) / 2);

				element.getLayoutBox().getExtras().add(line);
			}
		}//end for
	}//end drawStrikes
}//end class
