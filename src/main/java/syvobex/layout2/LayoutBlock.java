/*
 * Holds the rows, rules and nested groups of a stacked layout and walks them recursively through
 * the layout box's item list. Each child kind is picked out with instanceof. Nested LayoutBlocks
 * recurse. AlignedRow and ColumnBlock hold a horizontal column offset (span count or fixed width)
 * that the offset and align passes rewrite in place. StrikeThrough items are left out of leaf
 * counting and indexing, and in applyBreaks they draw over the row that follows them.
 */
package syvobex.layout2;

import syvobex.common.model.layout.GroupElement;
import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

import java.util.List;

public class LayoutBlock extends MathLayoutNode {
  private GroupElement group = null;
  /**
   * Every method iterates this box's items, so child order here is the vertical and numbering
   * order.
   */
  private MathLayout node2 = null;

  public LayoutBlock(LayoutNode node, MathLayoutNode parent) {
    super(node, parent);
    this.node2 = getLayoutBox();
    this.group = (GroupElement)getNode();
  }

  // Descends through nested blocks until the first row is found.
  private MathLayoutNode findFirstLeaf() {
    // On reaching a nested block, the scan restarts at that block's first item. Items after it in
    // the parent are never looked at, and if the nested block holds no row the result is null with
    // no backtracking.
    LayoutBlock block = this;
    outer:
    while (true) {
      List list = block.node2.getItems();
      for (int pos = 0; pos < list.size(); ++pos) {
        MathLayoutNode n = (MathLayoutNode)block.node2.getItems().get(pos);

        if (n instanceof LayoutBlock) {
          block = (LayoutBlock)n;
          continue outer;
        }

        if (n instanceof AlignedRow) {
          return n;
        }
      }
      return null;
    }
  }

  private int minChildOffset() {
    // The minimum starts at -BoxFactory.UNSET, and a child with no offset also reports that
    // marker. Only offsets below the marker replace the minimum.
    int minOffset = -BoxFactory.UNSET;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);

      int offset = -BoxFactory.UNSET;
      if (n instanceof LayoutBlock) {
        offset = ((LayoutBlock)n).minChildOffset();
      } else if (n instanceof AlignedRow) {
        offset = ((AlignedRow)n).getSpanCount();
      } else if (n instanceof ColumnBlock) {
        offset = ((ColumnBlock)n).getFixedWidth();
      }

      if ((offset != -BoxFactory.UNSET) && 
        (offset < minOffset)) {
        minOffset = offset;
      }

    }

    // If no child reports an offset, the result is 0, so normalizeOffset then shifts nothing.
    return minOffset == -BoxFactory.UNSET ? 0 : minOffset;
  }

  /**
   * Adds n to the offset of every row and rule at any depth; nested blocks pass the same n down.
   */
  private void shiftBy(int n) {
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n2 = (MathLayoutNode)this.node2.getItems().get(i);
      if (n2 instanceof LayoutBlock) {
        ((LayoutBlock)n2).shiftBy(n);
      } else if (n2 instanceof AlignedRow) {
        AlignedRow entry = (AlignedRow)n2;
        entry.setSpanCount(entry.getSpanCount() + n);
      } else if (n2 instanceof ColumnBlock) {
        ColumnBlock entry = (ColumnBlock)n2;
        entry.setFixedWidth(entry.getFixedWidth() + n);
      }
    }
  }

  /**
   * A row reaches as far as its span count plus its item count, so span 2 with 5 items gives 7.
   * Rules count 0, and the result is the largest value found anywhere in the tree.
   */
  public final int computeExtent() {
    int extent = 0;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      int pos = 0;
      if (n instanceof LayoutBlock) {
        pos = ((LayoutBlock)n).computeExtent();
      }
      else if (n instanceof AlignedRow) {
        AlignedRow row = (AlignedRow)n;
        pos = row.getSpanCount() + row.getLayoutBox().getItems().size();
      }

      if (pos > extent) {
        extent = pos;
      }
    }
    return extent;
  }

  public final int layoutText(int offset, int width, int height, int start, int lineGap, String align) {
    int maxHeight = 0;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      // Each child is placed at the running height. Its layout call returns the y for the next
      // child (its start plus its total height plus the gap), and that return value becomes the
      // new running height.
      n.setY(maxHeight);
      if (n instanceof LayoutBlock) {
        maxHeight = ((LayoutBlock)n).layoutText(maxHeight, width, height, start, lineGap, align);
      }
      else if (n instanceof AlignedRow) {
        maxHeight = ((AlignedRow)n).layoutRow(maxHeight, height, start, lineGap, align);
      }
      else if (n instanceof ColumnBlock) {
        maxHeight = ((ColumnBlock)n).layoutBars(maxHeight, width, height, start, lineGap);
      }
      // Only the first item gets the extra two line gaps, and only when the group asks for a
      // first-row gap.
      if ((i == 0) && (this.group.hasFirstRowGap())) { 
        maxHeight += lineGap * 2;
      }
    }
    // Width and height are computed only after every child has been placed, because they depend on
    // the children's final positions.
    computeWidth();
    computeHeight();

    return offset + getTotalHeight() + lineGap;
  }

  /**
   * Appends rows depth-first in item order. Unlike countLeaves and getLeafAt, it has no
   * StrikeThrough check.
   */
  public final void collectLeaves(List lines) {
    List l = this.node2.getItems();
    for (int i = 0; i < l.size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).collectLeaves(lines);
      } else if (n instanceof AlignedRow) {
        lines.add(n);
      }
    }
  }

  /**
   * Subtracts the smallest offset so the leftmost row or rule lands on 0; offsets 3, 5 and 4
   * become 0, 2 and 1.
   */
  public final void normalizeOffset() {
    shiftBy(-minChildOffset());
  }

  /**
   * Uses each row's width value; rules and other kinds count as 0.
   */
  public final int maxWidth() {
    int maxWidth = 0;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      int width = 0;
      if (n instanceof LayoutBlock) {
        width = ((LayoutBlock)n).maxWidth();
      } else if (n instanceof AlignedRow) {
        width = ((AlignedRow)n).getWidthValue();
      }
      if (width > maxWidth) {
        maxWidth = width;
      }
    }
    return maxWidth;
  }

  /**
   * Counts the items in each row's layout box and keeps the largest; rules count as 0.
   */
  public final int maxCount() {
    int maxCount = 0;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      int count = 0;
      if (n instanceof LayoutBlock)
        count = ((LayoutBlock)n).maxCount();
      else if (n instanceof AlignedRow) {
        count = ((AlignedRow)n).getLayoutBox().getItems().size();
      }
      if (count > maxCount) {
        maxCount = count;
      }
    }
    return maxCount;
  }

  /**
   * Rows are numbered depth-first, skipping StrikeThrough items. When a nested block does not hold
   * the index, its leaf count is subtracted. With items [block of 2 rows, A, B], index 3 leaves 1
   * after the block, passes A at 1 and returns B. An index past the end returns null.
   */
  public final AlignedRow getLeafAt(int row) {
    List l = this.node2.getItems();
    for (int i = 0; i < l.size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        LayoutBlock b = (LayoutBlock)n;
        AlignedRow ret = b.getLeafAt(row);
        if (null != ret) {
          return ret;
        } else {
          row -= b.countLeaves();
        }
      } else { 
        if (!(n instanceof StrikeThrough) && n instanceof AlignedRow) {
          if (row == 0) {
            return (AlignedRow)n;
          }
          row--;
        }
      }
    }
    return null;
  }

  /**
   * A StrikeThrough draws over the next sibling if it is a row, or over the first leaf of the next
   * nested block. The last item, or a nested block with no leaf, draws nothing.
   */
  public final void applyBreaks(int width) {
    List l = this.node2.getItems();
    for (int i = 0; i < l.size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).applyBreaks(width);
      } else if (n instanceof StrikeThrough) {
        StrikeThrough st = (StrikeThrough)n;
        if (i < l.size() - 1) {
          MathLayoutNode n2 = (MathLayoutNode)this.node2.getItems().get(i + 1);
          if (n2 instanceof LayoutBlock) {
            n2 = ((LayoutBlock)n2).findFirstLeaf();
            if (null == n2) {
              continue;
            }
          }
          if ((n2 instanceof AlignedRow))
            st.drawStrikes((AlignedRow)n2, width);
        }
      }
    }
  }

  /**
   * The empty body means a group does no work of its own at this step.
   */
  @Override
  public void finalizeLayout()
  {
  }

  public final void offsetLayout(int offset) {
    // Each child's offset is reduced by the incoming offset plus the group's position, and the
    // amount grows by the group's shift for every item. For example, offset 0, position 2 and
    // shift 1 reduce the children by 2, 3 and 4. A nested block gets the running amount as its
    // base.
    int entryOffset = offset + this.group.getPosition();
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).offsetLayout(entryOffset);
      } else if (n instanceof AlignedRow) {
        AlignedRow entry = (AlignedRow)n;
        entry.setSpanCount(entry.getSpanCount() - entryOffset);
      } else if (n instanceof ColumnBlock) {
        ColumnBlock entry = (ColumnBlock)n;
        entry.setFixedWidth(entry.getFixedWidth() - entryOffset);
      }
      entryOffset += this.group.getShift();
    }
  }

  public final void alignStart(int width) {
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).alignStart(width);
      } else if (n instanceof AlignedRow) {
        AlignedRow r = (AlignedRow)n;
        // Moves a row by the room it leaves, which is width minus its width value. Rules get width
        // as their offset outright.
        r.setSpanCount(r.getSpanCount() + (width - r.getWidthValue()));
      } else if (n instanceof ColumnBlock)
        ((ColumnBlock)n).setFixedWidth(width);
    }
  }

  public final void alignCenter(int width)
  {
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).alignCenter(width);
      } else if (n instanceof AlignedRow) {
        AlignedRow r = (AlignedRow)n;
        // Adds half the room, measured by item count and rounded down by integer division; width 7
        // with 4 items adds 1.
        r.setSpanCount(r.getSpanCount() + ((width - r.getLayoutBox().getItems().size()) / 2));
      } else if (n instanceof ColumnBlock) {
        ((ColumnBlock)n).setFixedWidth(width);
      }
    }
  }

  public final void alignEnd(int width)
  {
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        ((LayoutBlock)n).alignEnd(width);
      } else if (n instanceof AlignedRow) {
        AlignedRow r = (AlignedRow)n;
        // Adds the full room, width minus item count, so width 7 with 4 items adds 3.
        r.setSpanCount(r.getSpanCount() + (width - r.getLayoutBox().getItems().size()));
      } else if (n instanceof ColumnBlock)
        ((ColumnBlock)n).setFixedWidth(width);
    }
  }

  /**
   * Leaves out StrikeThrough items so the total matches the numbering that getLeafAt uses.
   */
  public final int countLeaves()
  {
    int count = 0;
    List l = this.node2.getItems();
    for (int i = 0; i < l.size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      if (n instanceof LayoutBlock) {
        count += ((LayoutBlock)n).countLeaves();
      } else if (!(n instanceof StrikeThrough))
      {
        if ((n instanceof AlignedRow)) {
          ++count;
        }
      }
    }
    return count;
  }

  /**
   * Takes the largest getRowLength over non-StrikeThrough rows at any depth, or 0 when there are
   * none.
   */
  public final int maxLength() {
    int maxLen = 0;
    for (int i = 0; i < this.node2.getItems().size(); ++i) {
      MathLayoutNode n = (MathLayoutNode)this.node2.getItems().get(i);
      int len = 0;
      if (n instanceof LayoutBlock) {
        len = ((LayoutBlock)n).maxLength();
      } else if (!(n instanceof StrikeThrough))
      {
        if ((n instanceof AlignedRow))
          len = ((AlignedRow)n).getRowLength();
      }
      if (len > maxLen) {
        maxLen = len;
      }
    }
    return maxLen;
  }
}
