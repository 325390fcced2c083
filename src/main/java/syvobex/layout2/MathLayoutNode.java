/*
 * Holds the shared state and default behaviour of every layout node: a document node, its layout
 * box, a parent link, a position within the parent and two gaps. performLayout repeats a fixed
 * chain of hooks until no step asks for another pass: lay out flagged children, finalize, measure,
 * anchor, stretch, adjust. Subclasses override the hooks. Sizes follow crossed axis names:
 * computeWidth stores the horizontal extent with setDepth and computeHeight the vertical extent
 * with setWidth, and getTotalWidth and getTotalHeight read them back. Margins, padding and borders
 * come from the node's colour set at its math size.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Table2;
import syvobex.common.mathml.LengthParser;
import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.convert.BoxDefaults;
import syvobex.convert.MathFontLoader;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;
import syvobex.layout.font.FontConfig;
import syvobex.layout.font.FontRegistry;
import syvobex.shape.ElementBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Base layout node: pairs a document node with its layout box
 * and runs the layout passes over it.
*/
public class MathLayoutNode {
       /**
        * Starts true so a parent's first refreshChildren lays this node out. performLayout clears
        * it at the top of each pass, and any hook that sets it again forces another pass.
        */
       private boolean needsLayout = true;
       /**
        * x and y place this node inside its parent's box and feed the parent's extent scans;
        * gapBefore is added to the horizontal extent and gapAfter to the vertical one.
        */
       private int x=0,y=0,extraWidth=0,gapBefore=0;
       private int width=0,gapAfter=0; 
       private MathLayoutNode parent;
       private LayoutNode node;
       private MathLayout layoutBox;
       /**
        * Created empty and only handed out by getChildren; the traversals here walk the layout
        * box's items instead.
        */
       private List children;
       //
       public MathLayoutNode(LayoutNode node, MathLayoutNode parent) {
          children = new ArrayList();
          this.node = node;
          this.parent = parent;
          layoutBox = new MathLayout(node);
       }
       // The offsets follow the crossed axis naming of the layout: the left offset is the space
       // above the content, the top offset the space below it, the right offset the space before
       // it and the bottom offset the space after it (each margin + padding + border).
       final public int getLeftOffset() {
          return getTopMargin() + getTopPadding() + node.getColorSet().borderTopWidthPx(node.getStyle().getMathsize());
       }
       final public int getTopOffset() {
          return getBottomMargin() + getBottomPadding() + node.getColorSet().borderBottomWidthPx(node.getStyle().getMathsize());
       }
       final public int getRightOffset() {
          return getLeftMargin() + getLeftPadding() + node.getColorSet().borderLeftWidthPx(node.getStyle().getMathsize());
       }
       final public int getBottomOffset() {
          return getRightMargin() + getRightPadding() + node.getColorSet().borderRightWidthPx(node.getStyle().getMathsize());
       }
       final public int getLeftMargin() {
          return node.getColorSet().marginLeftPx(node.getStyle().getMathsize());
       }
       final public int getTopMargin() {
          return node.getColorSet().marginTopPx(node.getStyle().getMathsize());
       }
       final public int getRightMargin() {
          return node.getColorSet().marginRightPx(node.getStyle().getMathsize());
       }
       final public int getBottomMargin() {
          return node.getColorSet().marginBottomPx(node.getStyle().getMathsize());
       }
       final public int getLeftPadding() {
          return node.getColorSet().paddingLeftPx(node.getStyle().getMathsize());
       }
       final public int getTopPadding() {
          return node.getColorSet().paddingTopPx(node.getStyle().getMathsize());
       }
       final public int getRightPadding() {
          return node.getColorSet().paddingRightPx(node.getStyle().getMathsize());
       }
       final public int getLeftBorderWidth() {
          return node.getColorSet().borderLeftWidthPx(node.getStyle().getMathsize());
       }
       final public int getTopBorderWidth() {
          return node.getColorSet().borderTopWidthPx(node.getStyle().getMathsize());
       }
       final public int getRightBorderWidth() {
          return node.getColorSet().borderRightWidthPx(node.getStyle().getMathsize());
       }
       final public int getBottomBorderWidth() {
          return node.getColorSet().borderBottomWidthPx(node.getStyle().getMathsize());
       }
       final public int getBottomPadding() {
          return node.getColorSet().paddingBottomPx(node.getStyle().getMathsize());
       }
       // defaults for subclasses
       public boolean isMultiline() {
           return false;
       }
       public double getStretchRatio() {
           return 0;
       }
       final public String getNodeName() {
           return node.getLabel();
       }
       final public MathLayoutNode getParent() {
           return parent;
       }
       final public int getX() {
           return x;
       }
       final public int getY() {
           return y;
       }
	   final public MathLayout getLayoutBox() {
	     return layoutBox;
	   }
       final public List getChildren() {
           return children;
       }
       final public LayoutNode getNode() {
    	  return node;
       }
       final public String getDirection() {
    	  return node.getStyle().getDir();
       }
       final public int getExtraWidth() {
           return extraWidth;
       }
       final public int getWidth() {
           return width;
       }
       final public int getGapAfter() {
           return gapAfter;
       }
       /**
        * Searches depth-first, this node before its items, and returns the first whose label
        * equals refer.
        */
       final public MathLayoutNode findByName(String refer) {
          if (refer == null)
          	return null;
          if (refer.equals(node.getLabel())) {
            return this;
          }
          else {
          	for (int i=0;i<layoutBox.getItems().size();i++) {
          		MathLayoutNode root = (MathLayoutNode)layoutBox.getItems().get(i);
	             MathLayoutNode res = root.findByName(refer);
	             if (res != null)
	                return res;             
          	}
          }
          return null;
       }
       public void arrangeChildren() {
         layoutBox.expandChildren(this);
       }
       public void stretchVertical(int height) {
       }
       final public void setParent(MathLayoutNode l) {
           parent = l;
       }
       final public void setNeedsLayout(boolean nl) {
           // Raising the flag climbs to every ancestor so the outermost performLayout loop repeats
           // too; clearing it touches only this node.
           if (nl && parent != null)
               parent.setNeedsLayout(true);
           needsLayout = nl;
       }
       public boolean containsPoint(int x, int y) {
         return false;
       }
       final public boolean isItalicNode(LayoutNode nd) {
          List childs;
          // descend through rows that hold a single child
          for (; nd instanceof Table2; nd = (LayoutNode) childs.get(0)) {
             childs = ((Table2)nd).getChildren();
             if (childs == null || childs.size() != 1)
                break;
          }
          // Reads the italic flag from the first node that is not a single-child Table2, which may
          // be nd itself.
          return nd.getStyle().isItalic();
       }
       public void stretchHorizontal(int height) {
       }
       /**
        * An item with no size at all, offsets included, gets the metrics of a sample glyph from
        * the font picked for this node's mathvariant and style. The glyph's ascent becomes its
        * height, half that its ascent anchor, and its line width its spaceAfter.
        */
       final public void applyDefaultMetrics(MathLayoutNode p) {
          if (p.getTotalWidth() == 0 && p.getTotalHeight() == 0) {
			String variant = node.getStyle().getMathvariant();
			FontConfig palette = FontRegistry.findFont(FontRegistry.getFamilyFor(variant), variant, "X");
			ElementBox b = MathFontLoader.buildElement(palette.getSampleChar(), palette, node.getStyle());
			BoxDefaults.measureElement(b);
            p.layoutBox.setWidth(b.getAscent());
            p.layoutBox.setSpaceBefore(b.getAscent()/2);
            p.layoutBox.setSpaceAfter(b.getLineWidth());
          }
       }
       public boolean isVerticallyStretchy() {
           return false;
       }
       public void captureSize() {
           return;
       }
       public void computeWidth() {
         // Example: items at x 0 width 10 and x 12 width 5 give 17, and gapBefore 3 makes 20
         // stored. With no items or extras only the gap remains, since the scan starts at 0.
         int max = 0;
         for (int i=0;i<layoutBox.getItems().size();i++) {
            MathLayoutNode n = (MathLayoutNode) layoutBox.getItems().get(i);
	         if (n.x + n.getTotalWidth() > max) {
	           max = n.x + n.getTotalWidth();
	         }
         }
         for (int i=0;i<layoutBox.getExtras().size();i++) {
            BoxMetrics n = (BoxMetrics) layoutBox.getExtras().get(i);
            if (n.getX() + n.getWidth() > max) {
              max = n.getX() + n.getWidth();
            }
         }
         layoutBox.setDepth(max + gapBefore);
       }
       public void computeHeight() {
          // Runs the same scan down the vertical axis, over y and heights; the result is stored
          // with setWidth, the value getTotalHeight and centerVertically read.
          int max = 0;
          for (int i=0;i<layoutBox.getItems().size();i++) {
             MathLayoutNode n = (MathLayoutNode) layoutBox.getItems().get(i);
             if (n.y + n.getTotalHeight() > max) {
               max = n.y + n.getTotalHeight();
             }
          }
          for (int i=0;i<layoutBox.getExtras().size();i++) {
             BoxMetrics n = (BoxMetrics) layoutBox.getExtras().get(i);
             if (n.getY() + n.getHeight() > max) {
               max = n.getY() + n.getHeight();
             }
          }
          layoutBox.setWidth(max + gapAfter);
	   }
       public void centerVertically() {
          // The default ascent anchor is half the box height, rounded down.
          layoutBox.setSpaceBefore(layoutBox.getWidth()/2);
       }
       final public void setX(int x) {
           this.x = x;
       }
       public void resetAnchors() {
          return;
       }
       final public void setY(int y) {
           this.y = y;
       }
       public void alignBaseline() {
          // Copies the baseline as is, UNSET included.
          layoutBox.setSpaceAfter(layoutBox.getBaseline());
       }
       public void setExtraWidth(int width) {
           this.extraWidth = width;
       }
       public void finalizeLayout() {
           // The default arrangement stacks the items, upward in RTL and downward otherwise.
           if ("rtl".equals(getDirection())) {
              layoutBox.stackUp();
           }
           else {
               layoutBox.stackDown();
           }
       }
       public void setGapBefore(int width) {
           gapBefore = width;
       }
       public void setWidth(int width) {
           this.width = width;
       }
       public boolean isLineBreakable() {
           return false;
       }
       public void refreshChildren() {
           MathLayoutNode n;
	       // Children are laid out before this node measures them; items not flagged keep their
	       // last result.
	       for (int i=0;i<layoutBox.getItems().size();i++) {
	           n = (MathLayoutNode) layoutBox.getItems().get(i);
	           if (n.needsLayout)
	              n.performLayout();
	       }
       }
       public void setGapAfter(int gap) {
           this.gapAfter = gap;
       }
       public void finishLayout() {
       }
       public void adjustContent() {
       }
       public void stretchToScale() {
       }
       public void stretchToBaseDepth() {
       }
       public void resetStretch() {
           // Recurses into every item; a node without items does nothing.
           for (int i=0;i<layoutBox.getItems().size();i++) {
               MathLayoutNode n1 = (MathLayoutNode) layoutBox.getItems().get(i);
               n1.resetStretch();
           }
       }
       public boolean isHorizontallyStretchy() {
           return false;
       }
       final public boolean isNeedsLayout() {
           return needsLayout;
       }
       @Override
       public String toString() {
           String r = "";
           // Concatenates the items' strings, so a node without items yields an empty string.
           for (int i=0;i<layoutBox.getItems().size();i++) {
               MathLayoutNode n1 = (MathLayoutNode) layoutBox.getItems().get(i);
               r += n1.toString();
           }
           return r;
       }
       //
       public static int[] parseIntList(String value, int points, double size) {
        int res[] = new int[points];
        if (value == null || value.length() == 0)
            return res;
        value = MathStyleSheet.replaceAllOccurrences(value, "  ", " ");
        String elems[] = value.split(" ");
        for (int n=0;n<points;n++)
        {
            if (n < elems.length) {
                double d = LengthParser.computeLength(elems[n], size);
                res[n] = (int) d;
            }
            else {
                res[n] = res[n-1];
            }
        }
        return res;
       }
       /**
        * Splits and pads like parseIntList but converts nothing; null or empty input leaves every
        * entry null.
        */
       public static String[] parseStringList(String value, int points) {
        String res[] = new String[points];
        if (value == null || value.length() == 0)
            return res;
        value = MathStyleSheet.replaceAllOccurrences(value, "  ", " ");
        String elems[] = value.split(" ");
        for (int n=0;n<points;n++)
        {
            if (n < elems.length) {
                res[n] = elems[n];
            }
            else {
                res[n] = res[n-1];
            }
        }
        return res;
       }
       //
       public void performLayout() {
         // at most 99 passes until the layout settles
         int i = 100;
         // The predecrement turns 100 into 99 iterations, after which the loop exits even if a
         // hook still flags the node.
         while (--i != 0) {
	         refreshChildren();
	         // The flag is cleared before the hooks so that only a request raised during this pass
	         // keeps the loop going.
	         setNeedsLayout(false);
	   
	         finalizeLayout();
	   
	         // Width comes before height, and both come before the anchors, which read the
	         // measured height.
	         computeWidth();
	         computeHeight();
	   
	         centerVertically();
	         resetAnchors();
	         alignBaseline();
	         // Operator nodes record their unstretched size here once, before stretchToScale
	         // scales from it.
	         captureSize();
	         stretchToScale();
	   
	         // Each later stage runs only while no earlier stage of this pass has re-flagged the
	         // node.
	         if (!needsLayout) {
	           stretchToBaseDepth();
	   
	           if (!needsLayout) {
	             finishLayout();
	   
	             if (!needsLayout) {
	             adjustContent();
	             }
	           }
	         }
	         if (!needsLayout)
	           break;
         }
       }
       final public int getAscent() {
          // Ascent anchor plus the space above the content.
          return layoutBox.getSpaceBefore() + getLeftOffset();
       }
       final public int getDescent() {
          // An UNSET baseline stays UNSET instead of being offset.
          return layoutBox.getBaseline() != BoxFactory.UNSET? getLeftOffset() + layoutBox.getBaseline(): BoxFactory.UNSET;
       }
       final public int getInnerWidth() {
          // Baseline minus spaceAfter when both are set, otherwise the space above the content.
          return layoutBox.getBaseline() != BoxFactory.UNSET && layoutBox.getSpaceAfter() != BoxFactory.UNSET? layoutBox.getBaseline() - layoutBox.getSpaceAfter(): getLeftOffset();
       }
       final public int getTotalWidth() {
          // Horizontal extent plus the space before and after the content.
          return layoutBox.getDepth() + (getRightOffset() + getBottomOffset());
       }
       final public int getTotalHeight() {
          // Vertical extent plus the space above and below the content.
          return layoutBox.getWidth() + (getLeftOffset() + getTopOffset());
       }
}
