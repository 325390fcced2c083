/*
 * Lays out a two-item stacked box. finalizeLayout gives an empty first item default metrics,
 * stretches both items to the wider one and places them by alignment and direction. It then puts
 * the first item below the second, with a gap unless the line is suppressed. The first alignPair
 * call re-flags the node, so performLayout runs one more pass in which the stretch is skipped.
 * Vertical anchors, vertical stretching and line breaking follow the first item.
 */
package syvobex.layout2;

import syvobex.common.layout.Fraction4;
import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout.BoxFactory;

public class FractionLayout2 extends MathLayoutNode {
   public FractionLayout2(LayoutNode n, MathLayoutNode p) {
      super(n,p);
   }
   //
   @Override
   final public void stretchVertical(int height) {
	      MathLayout ml = getLayoutBox();
	      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
	      // The first item takes the requested height minus the part of this box it does not
	      // cover: box height 30, item 20 and a request of 50 give the item 40.
	      n1.stretchVertical(height - (ml.getWidth() - n1.getTotalHeight()));
	      setNeedsLayout(true);
   }
   @Override
   final public void stretchHorizontal(int width) {
	      MathLayout ml = getLayoutBox();
	      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
	      n1.stretchHorizontal(width);
	      MathLayoutNode n2 = (MathLayoutNode) ml.getItems().get(1);
	      n2.stretchHorizontal(width);
	      setNeedsLayout(true);
   }
   @Override
   final public boolean isVerticallyStretchy() {
	      MathLayout ml = getLayoutBox();
	      MathLayoutNode n = (MathLayoutNode) ml.getItems().get(0);
	      return n.isVerticallyStretchy();
   }
   //
   @Override
   final public void centerVertically() {
	      // Starts from half the box height and, when the first item has an ascent, moves the
	      // anchor to that item's ascent at its y position.
	      super.centerVertically();
	      MathLayout ml = getLayoutBox();
	      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
	      if (n1.getAscent() != BoxFactory.UNSET)
	        ml.setSpaceBefore(n1.getY() + n1.getAscent());
   }
   @Override
   final public void resetAnchors() {
	      MathLayout ml = getLayoutBox();
	      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
	      if (n1.getDescent() != BoxFactory.UNSET)
	        ml.setBaseline(n1.getY() + n1.getDescent());
   }
   /**
    * Stretching to maxW minus the right and bottom offsets makes each item's total width equal
    * maxW. Alignments that no branch names leave x untouched.
    */
   static public void alignPair(MathLayoutNode n1, MathLayoutNode n2, boolean noLine, String align, String denomAlign, int maxW, String direction, boolean adjusted) {
		   if (!adjusted) {
	         n1.stretchHorizontal(maxW - n1.getRightOffset() -
	        		 n1.getBottomOffset());
	         n2.stretchHorizontal(maxW - n2.getRightOffset() - 
	        		 n2.getBottomOffset());
		   }
		   int depth = 0;
		   if (!noLine)
		       depth = (int) LengthParser.computeLength(denomAlign, n1.getTotalHeight());
      if ("rtl".equals(direction)) {
    	  if ((align == null) || "center".equals(align)) {
    		  int pos = (maxW - n2.getTotalWidth()) / 2;
    		  n2.setX(pos);
    		  pos = (maxW - n1.getTotalWidth()) / 2;
    		  n1.setX(pos);
    	  }
    	  else if ("left".equals(align) || (align == null)) {
    		  int pos = maxW - n2.getTotalWidth();
    		  n2.setX(pos);
    		  pos = maxW - n1.getTotalWidth();
    		  n1.setX(pos);
    	  }	    	  
      }
      else {
    	  if ((align == null) || "center".equals(align)) {
    		  int pos =(maxW - n2.getTotalWidth()) / 2;
    		  n2.setX(pos);
    		  pos =(maxW - n1.getTotalWidth()) / 2;
    		  n1.setX(pos);
    	  }
    	  else if ("right".equals(align)) {
    		  int pos = maxW - n2.getTotalWidth();
    		  n2.setX(pos);
    		  pos = maxW - n1.getTotalWidth();
    		  n1.setX(pos);
    	  }	    	  
      }
      //
	  n1.setY(n2.getY() + n2.getTotalHeight() + depth);
	}
   @Override
   final public void alignBaseline() {
      MathLayout ml = getLayoutBox();
      // Without a baseline, the full box height is used instead.
      ml.setSpaceAfter(ml.getBaseline() != BoxFactory.UNSET? ml.getBaseline(): ml.getWidth());
   }
   private boolean laidOut = false;
   @Override
   final public void finalizeLayout() {
      Fraction4 n = (Fraction4) getNode();
      MathLayout ml = getLayoutBox();
      boolean noLine = n.isNoLine();
      String align = n.getNumeratorAlign(); 
      String denomAlign = n.getDenominatorAlign();
      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
      MathLayoutNode n2 = (MathLayoutNode) ml.getItems().get(1);
      applyDefaultMetrics(n1);
      int w1 = n2.getTotalWidth();
      int w2 = n1.getTotalWidth();
      int maxW = (w2 > w1)? w2: w1;
      // Display style ignores bevelled and always stacks.
      if (n.getStyle().isDisplaystyle())
         ; 
      else {
         if (n.isBevelled()) {
        	 // Bevelled outside display style hands placement to script layout and returns before
        	 // laidOut is set.
        	 ScriptLayout.placeScripts(n1, n2, "0", "0");
        	 return;
         }
      }
      alignPair(n1, n2, noLine, align, denomAlign, maxW, getDirection(), laidOut);
      // Only the first, stretching pass requests another pass; later passes leave the flag as
      // performLayout cleared it.
      if (!laidOut)
    	  setNeedsLayout(true);
      laidOut = true;
   }
   @Override
   final public boolean isLineBreakable() {
      MathLayout ml = getLayoutBox();
      MathLayoutNode n1 = (MathLayoutNode) ml.getItems().get(0);
      return n1.isLineBreakable();
   }
}
