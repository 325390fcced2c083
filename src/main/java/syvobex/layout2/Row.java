package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Mrow;
import syvobex.common.layout.Operator;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a horizontal run of children and supports line splitting and stretching of stretchy
 * children.
 */
public final class Row extends MathLayoutNode {
	private boolean laidOut = false;

	public Row(LayoutNode node, MathLayoutNode parent) {
		super(node, parent);
	}

	/**
	 * Has no effect on an empty box; otherwise it stacks the children in reading direction, aligns
	 * them vertically and shifts them so the leftmost starts at zero.
	 */
	public static void alignChildren(MathLayoutNode row, String vertical) {
		MathLayout layoutBox = row.getLayoutBox();
		if (layoutBox.getItems().size() == 0)
			return;

		boolean rtl = "rtl".equals(row.getDirection());
		if (rtl)
			layoutBox.stackUp();
		else
			layoutBox.stackDown();

		if (vertical == null || vertical.equals("baseline")) {
			layoutBox.alignOffsets(0);
			layoutBox.alignBaseline();
		} else if (vertical.equals("top")) {
			layoutBox.resetOffsets(0);
		} else if (vertical.equals("bottom")) {
			// Bottom alignment puts each child's far edge at the box's width value, measured in
			// this layout's axis naming.
			for (int i = 0; i < layoutBox.getItems().size(); ++i) {
				MathLayoutNode chld = (MathLayoutNode) layoutBox.getItems().get(i);
				chld.setY(layoutBox.getWidth() - chld.getTotalHeight());
			}
		} else {
			layoutBox.centerVertically();
		}

		layoutBox.normalizeLeft();
	}

	@Override
	public final boolean isMultiline() {
		MathLayout layoutBox = getLayoutBox();
		// An empty row counts as multiline, because the loop never finds a child that rejects it.
		int i = 0;
		while (true) {
			if (i >= layoutBox.getItems().size()){
				break;
			}
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (!child.isMultiline()){
				return false;
			}
			i++;
		}
		return true;
	}

	@Override
	public final double getStretchRatio() {
		double ratio = getNode().getStyle().getMathsize();
		MathLayout layoutBox = getLayoutBox();
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.getStretchRatio() > ratio) {
				ratio = child.getStretchRatio();
			}
		}
		return ratio;
	}

	@Override
	public final void stretchVertical(int stretchHeight){

		MathLayout layoutBox = getLayoutBox();

		// This local shadows the field of the same name and only tracks whether some child was
		// stretched in this call.
		boolean laidOut = false;
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.isHorizontallyStretchy()) {
				child.stretchVertical(stretchHeight);
				laidOut = true;
			}
		}

		// Only once all stretchy children have been stretched, we can layout our total box
		if (laidOut){
			finalizeLayout();
		}
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		MathLayout layoutBox = getLayoutBox();
		// A row with any number of children other than one always reports a hit; only a single
		// child is asked directly.
		if (layoutBox.getItems().size() != 1) {
			return true;
		}
		return ((MathLayoutNode) layoutBox.getItems().get(0)).containsPoint(x, y);
	}

	/* Splits this row at x, leaving the items before the split in the current row and returning the items
	that follow it. */
	public final List splitAt(int x, int y) {

		List rightSide = new ArrayList();

		// A negative split position yields an empty list and leaves the row unchanged.
		if (x < 0) {
			return rightSide;
		}

		MathLayout layoutBox = getLayoutBox();

		// The moment in the loop based on which we decide what side to move any particular item to
		boolean rightHandSide = false;

		// The index of the child where we should start deleting all remaining ones from the current row
		int removeFrom = -1;
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (rightHandSide) {
				rightSide.add(child);
				continue;
			}

			// The current child lies beyond x, thus this split has to occur in this child (or between this and its predecessor)
			if (child.getX() + child.getTotalWidth() > x) {
				boolean pointInChild = child.containsPoint(x - child.getX(), y);
				if (!pointInChild) {

					// The point lies outside this child: a first child stays in the current row,
					// any other child becomes the first on the rhs
					if (i == 0) {
						// When the first child is outside the point it stays in this row, and
						// every later child moves.
						removeFrom = i + 1;
					} else {
						removeFrom = i;
						rightSide.add(child);
					}

					rightHandSide = true;
					continue;
				}

				// A child starting beyond half of x is moved whole to the rhs
				if (child.getX() > x * 0.5D) {
					if (i == 0) {
						continue;
					}

					removeFrom = i;
					rightSide.add(child);

				} else {
					// The child stays in this row, split or not; everything after it moves to the rhs
					removeFrom = i + 1;
					if (child instanceof LineBox) {
						LineBox lb = (LineBox) child;
						LineBox right2 = lb.wrapAt(x - child.getX());

						if (right2 != null) {
							right2.setParent(lb.getParent());
							rightSide.add(right2);
						}//end if
					} else if (child instanceof Table) {
						Table ta = (Table) child;
						ta.splitRow(x - child.getX(), y);
					}
				}

				// Once we know where the split is to happen, we start putting nodes on the right
				rightHandSide = true;
			}
		}

		if (rightSide.size() == 0)
			return rightSide;

		// Every item from removeFrom onward is dropped from this row; the loop always removes the
		// same index because the list shrinks as it goes.
		if (removeFrom >= 0) {
			int size = layoutBox.getItems().size();
			for (int i = removeFrom; i < size; i++) {
				layoutBox.getItems().remove(removeFrom);
			}
		}
		// A lone trailing operator marked "duplicate" in its linebreakstyle is not carried to the next
		// line; it goes back to the end of this one.
		if (rightSide.size() == 1) {
			MathLayoutNode child = (MathLayoutNode) rightSide.get(0);
			if ((child.getNode() instanceof Operator) && "duplicate".equals(((Operator) child.getNode()).getLinebreakstyle())) {
				rightSide.clear();
				layoutBox.getItems().add(child);
			}
		}//end if

		computeWidth();
		return rightSide;
	}//end splitAt

	@Override
	public final void stretchHorizontal(int depth) {
		MathLayout layoutBox = getLayoutBox();
		int originDepth = layoutBox.getDepth();

		if (depth < originDepth) {
			return;
		}

		int remain = depth - originDepth;

		int stretchCount;
		int i = 0;

		stretchCount = 0;
		for (int j = 0; j < layoutBox.getItems().size(); j++){
			MathLayoutNode child = (MathLayoutNode)layoutBox.getItems().get(j);
			if (child.isVerticallyStretchy()){
				stretchCount++;
			}
		}

		if (stretchCount == 0){
			return;
		}

		while (i < layoutBox.getItems().size()) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.isVerticallyStretchy()) {

				// Example: with remain 10 and three stretchy children, each gains 10 / 3 = 3; the
				// leftover 1 is not given out.
				int stretchedDepth = child.getLayoutBox().getDepth() + remain / stretchCount;

				child.stretchHorizontal(stretchedDepth);
			}
			i++;
		}

		this.finalizeLayout();
		this.setNeedsLayout(true);
	}

	@Override
	public final boolean isHorizontallyStretchy() {
		return false;
	}

	@Override
	public final void centerVertically() {
		MathLayout layoutBox = getLayoutBox();
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.getAscent() == BoxFactory.UNSET) {
				continue;
			}
			layoutBox.setSpaceBefore(child.getY() + child.getAscent());
			break;
		}
	}

	@Override
	public final void resetAnchors() {
		MathLayout layoutBox = getLayoutBox();
		layoutBox.setBaseline(BoxFactory.UNSET);
		String vertical = ((Mrow) getNode()).getLayoutAttributes().getVerticalAlign();
		if ("top".equals(vertical) || "center".equals(vertical) || "axis".equals(vertical) || "bottom".equals(vertical)) {
			return;
		}

		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.getDescent() == BoxFactory.UNSET) {
				continue;
			}

			layoutBox.setBaseline(child.getY() + child.getDescent());
			break;
		}
	}

	@Override
	public final void alignBaseline() {
		MathLayout layoutBox = getLayoutBox();
		layoutBox.setSpaceAfter(BoxFactory.UNSET);
		if (layoutBox.getBaseline() == BoxFactory.UNSET) {
			return;
		}

		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			// If any child has no spaceAfter, this row's value stays UNSET.
			if (child.getLayoutBox().getSpaceAfter() == BoxFactory.UNSET) {
				return;
			}
		}

		// Starts at -UNSET as a sentinel so that any real child value replaces it; if it is still
		// the sentinel, spaceAfter stays UNSET.
		int spaceAfter = -BoxFactory.UNSET;
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (spaceAfter <= child.getY() + child.getInnerWidth()) {
				continue;
			}
			spaceAfter = child.getY() + child.getInnerWidth();
		}

		if (spaceAfter != -BoxFactory.UNSET) {
			layoutBox.setSpaceAfter(layoutBox.getBaseline() - spaceAfter);
		}
	}

	@Override
	public final void finalizeLayout() {
		alignChildren(this, ((Mrow) getNode()).getLayoutAttributes().getVerticalAlign());
	}

	@Override
	public final boolean isLineBreakable() {
		List children = getLayoutBox().getItems();
		for (int i = 0; i < children.size(); ++i) {
			MathLayoutNode child = (MathLayoutNode) children.get(i);
			if (child.isLineBreakable()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void stretchToScale() {
		// Runs only once per instance, because the field is set before any early return.
		if (laidOut) {
			return;
		}
		// This local is reused below as the "some stretchy child is smaller than the largest
		// ratio" flag; without multiline children it stays true and stretching goes ahead.
		boolean laidOut = true;
		this.laidOut = true;
		this.setNeedsLayout(true);
		MathLayout layoutBox = getLayoutBox();
		if (layoutBox.getItems().size() < 2) {
			return;
		}

		boolean needsStretch = false;
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.isHorizontallyStretchy()) {
				needsStretch = true;
				break;
			}
		}

		if (!needsStretch){
			return;
		}

		boolean canStretch = true;
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (!child.isMultiline()){
				canStretch = false;
				break;
			}
		}

		if (canStretch){
			double stretchFactor = 0D;
			for (int i = 0; i < layoutBox.getItems().size(); i++) {
				MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
				if (child.getStretchRatio() > stretchFactor)
					stretchFactor = child.getStretchRatio();
			}
			// Only stretch when some stretchy child is smaller than the largest ratio
			laidOut = false;
			for (int i = 0; i < layoutBox.getItems().size(); i++) {
				MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
				if (!child.isHorizontallyStretchy()){
					continue;
				}

				if (child.getNode().getStyle().getMathsize() < stretchFactor){
					laidOut = true;
					break;
				}
			}
		}

		if (!laidOut){
			return;
		}

		/* Leftmost and rightmost extents of the box */
		int left = layoutBox.getLeftmost();
		int right = layoutBox.getRightmost();

		/* Stretch all stretchy children to twice their larger distance from those extents */
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode row = (MathLayoutNode) layoutBox.getItems().get(i);
			if (row.isHorizontallyStretchy()) {

				// Example: with left 0, right 30 and the child reference at 12, the larger
				// distance is 18, so the target is 36.
				int rowWidth = right - (row.getY() + row.getAscent());
				if (rowWidth < 0) {
					rowWidth = 0;
				}

				int height = (row.getY() + row.getAscent()) - left;
				if (height > rowWidth){
					rowWidth = height;
				}

				rowWidth *= 2;
				if (row.getTotalHeight() < rowWidth) {
					row.stretchVertical(rowWidth - row.getTopOffset() - row.getLeftOffset());
				}
			}
		}
	}

	@Override
	public final boolean isVerticallyStretchy() {
		MathLayout layoutBox = getLayoutBox();
		for (int i = 0; i < layoutBox.getItems().size(); i++) {
			MathLayoutNode child = (MathLayoutNode) layoutBox.getItems().get(i);
			if (child.isVerticallyStretchy()) {
				return true;
			}
		}
		return false;
	}
}
