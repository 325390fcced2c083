/*
 * Lays out an operator: it reads leading and trailing space from the operator node, shifts the
 * content by the leading space and adds the trailing space to the measured width. captureSize
 * records the first measured size once. The stretch methods redraw the operand as a stretched
 * glyph into the box's extras, clamped by minsize and maxsize as absolute lengths or as multiples
 * of that recorded size. Vertical stretching applies to symmetric fences and horizontal stretching
 * to stretchy fences. Anchors depend on whether the text is a simple symbol, and RTL mirrors a
 * single glyph.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Operator2;
import syvobex.common.layout.node.TextNode;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.model.render.core.bounds.Bounds;
import syvobex.convert.MathStyleSheet;
import syvobex.layout.BoxFactory;
import syvobex.shape.ElementBox;

import java.util.List;

final public class OperatorLayout extends LineBox {
   public OperatorLayout(LayoutNode n, MathLayoutNode p) {
      super(n,p);
   }
   //
   private int leadingSpace = 0, trailingSpace = 0;
   /**
    * Set once a stretched glyph has been drawn. After that, resetStretch drops the items and later
    * horizontal stretches reuse the current box height as glyph thickness.
    */
   private boolean stretched = false, pendingFlag = false;
   /**
    * The share of the extra height by which the vertical glyph grows.
    */
   private double blendFactor = .3;
   private double extraStretch = 0;
   private void stretchBy(double factor, boolean isPixels) {
      // Example: with baseHeight 20, a relative factor of 1.5 asks for 30; with pixel units the
      // factor itself is the target height.
      int height = (int) (baseHeight * factor);
      if (isPixels) 
         stretchVertical((int) factor);
      else
         stretchVertical(height);
   }
   //
   @Override
   public final boolean isVerticallyStretchy() {
      Operator2 node = (Operator2) getNode();
      return node.isStretchyFence();
   }
   @Override
   public final boolean isHorizontallyStretchy() {
      Operator2 node = (Operator2) getNode();
      return node.isSymmetricFence();
   }
   @Override
   public final boolean isLineBreakable() {
      Operator2 node = (Operator2) getNode();
      return node.getOperatorInfo().allowsLineBreak();
   }
   @Override
   public final void finalizeLayout() {
      super.finalizeLayout();
      MathLayout ml = getLayoutBox();
      // Moves the items and the drawn extras together by the leading space; zero or negative
      // spacing leaves them in place.
      if (leadingSpace > 0) {
          ml.shiftVertical(leadingSpace);
          ml.shiftExtrasVertically(leadingSpace);
      }
   }
   public final void setLeadingSpace(int i) { leadingSpace = i; }
   public final void setTrailingSpace(int i) { trailingSpace = i; }
   public final int getLeadingSpace() { return leadingSpace; }
   public final int getTrailingSpace() { return trailingSpace; }
   @Override
   public final void resetStretch() {
      // Drops the items only after a stretch and, unlike the base method, does not recurse; the
      // flag stays set.
      if (stretched) {
         getLayoutBox().getItems().clear();
      }
   }
   @Override
   public final void refreshChildren() {
      MathLayout root = getLayoutBox();
      for (int i=0;i<root.getItems().size();i++) {
         MathLayoutNode n = (MathLayoutNode) root.getItems().get(i);
         if (n.isNeedsLayout())
            n.performLayout();
      }
   }
   /**
    * The unstretched box height and width, read from the layout width and depth; every relative
    * min or max size is a multiple of these.
    */
   private double baseHeight = 0, baseDepth = 0;
   @Override
   final public void stretchHorizontal(int width) {
      Operator2 node = (Operator2) getNode();
      // Only stretchy fences are redrawn, and only when the first child's text is horizontally
      // stretchy in the operator dictionary. Triple and double bar texts are replaced by single
      // entity characters before the lookup.
      if (!node.isStretchyFence())
         return;
      MathLayout ml = getLayoutBox();
      List args = getNode().getChildren();
      if (args == null || args.size() <= 0) {
         return;
      }
      String operand = ((TextNode) args.get(0)).getLabel2();
      if (operand.equals("|||")) {
         operand = "&#x2980;";
         operand = MathStyleSheet.cleanEntities(operand);
      }
      else if (operand.equals("||")) {
         operand = "&#x2016;";
         operand = MathStyleSheet.cleanEntities(operand);
      }
      if (!OperatorDictionary.isHorizontalStretchy(operand)) {
         return;
      }
      String maxsize = node.getMaxsize();
      // Maxsize caps the width first, as an absolute length for non-percent units or as a multiple
      // of baseDepth; "infinity" means no cap.
      if (maxsize != null && !"infinity".equals(maxsize)) {
         boolean isPixels = LengthParser.isNonPercentUnit(maxsize);
         double multiplier = LengthParser.computeLength(maxsize, 1.0);
         if (isPixels) {
            if (width > multiplier)
               width = (int) multiplier;
         }
         else {
            if (width > baseDepth * multiplier)
               width = (int) (baseDepth * multiplier);
         }
      }
      String minsize = node.getMinsize();
      // Minsize is applied after maxsize, so when both bind the minimum wins: baseDepth 10 with a
      // minimum multiple of 3 and a maximum of 2 ends at 30.
      if (minsize != null) {
         boolean isPixels = LengthParser.isNonPercentUnit(minsize);
         double multiplier = LengthParser.computeLength(minsize, 1.0);
         if (isPixels) {
            if (width < multiplier)
               width = (int) multiplier;
         }
         else {
            if (width < baseDepth * multiplier)
               width = (int) (baseDepth * multiplier);
         }
      }
      double targetHeight = width;
      // A target equal to the unstretched width leaves the current glyph in place.
      if (targetHeight == baseDepth)
         return;
      // Keeps one unit of margin on each side, matching the bounds origin of 1,1; it is added back
      // after drawing.
      targetHeight -= 2;
      double glyphWidth;
      ml.getExtras().clear();
      if (stretched) {
         glyphWidth = ml.getWidth() - 2;
      }
      else {
         // The glyph size is the target when that is smaller than baseDepth, and baseDepth
         // otherwise, since the scaled term is multiplied by zero. The dictionary's inverse ratio
         // turns it into the glyph's thickness.
         double glyphSize = !(baseDepth > targetHeight)? (targetHeight - baseDepth) * 0.0 + baseDepth: targetHeight;
         glyphWidth = OperatorDictionary.getInverseRatio(operand, glyphSize);
      }
      Bounds bounds = new Bounds(1,1,(int)targetHeight,glyphWidth);
      MathStyleSheet.drawStretchedChar(ml, operand, bounds, getNode().getStyle(), getDirection());
      width = (int) glyphWidth + 2;
      // The box becomes the glyph thickness plus 2 high and the target plus 2 wide. Its anchors
      // are UNSET, so getDescent reports UNSET, and its ascent is half its height.
      ml.setWidth(width);
      targetHeight += 2;
      ml.setDepth((int) targetHeight);
      ml.setBaseline(BoxFactory.UNSET);
      ml.setSpaceAfter(BoxFactory.UNSET);
      ml.setSpaceBefore(width/2);
      stretched = true;
   }
   @Override
   final public void stretchToBaseDepth() {
      // Runs in performLayout only when no earlier stage re-flagged the pass. A minimum multiple
      // above 1 and a maximum below 1 each become a target width, absolute for non-percent units
      // and relative to baseDepth otherwise; the maximum runs last.
      Operator2 node = (Operator2) getNode();
      if (!node.isStretchyFence())
         return;
      String minsize = node.getMinsize();
      String maxsize = node.getMaxsize();
      if (minsize != null) {
         boolean isPixels = LengthParser.isNonPercentUnit(minsize);
         double multiplier = LengthParser.computeLength(minsize, 1.0);
         if (multiplier > 1) {
            double targetWidth;
            if (isPixels) {
               targetWidth = multiplier;
            }
            else {
               targetWidth = baseDepth * multiplier;
            }
            stretchHorizontal((int) targetWidth);
         }
      }
      if (maxsize != null && !"infinity".equals(maxsize)) {
         boolean isPixels = LengthParser.isNonPercentUnit(maxsize);
         double multiplier = LengthParser.computeLength(maxsize, 1.0);
         if (multiplier < 1) {
            if (isPixels)
               stretchHorizontal((int) multiplier);
            else
               stretchHorizontal((int) (baseDepth * multiplier));
         }
      }
   }
   @Override
   final public void captureSize() {
      // Only the first call records, so the base size is the first measured, unstretched box and
      // later stretches keep scaling from it.
      if (captured)
         return;
      MathLayout ml = getLayoutBox();
      baseHeight = ml.getWidth();
      baseDepth = ml.getDepth();
      captured = true;
   }
   /**
    * Arranges the children and takes the operator's leading and
    * trailing space, swapped in RTL mode.
   */
   @Override
   final public void arrangeChildren() {
      super.arrangeChildren();
      readSpacing();
   }
   /**
    * Takes the operator's leading and trailing space for its current form; the root box calls it
    * again once the forms are assigned from the operators' positions.
   */
   final public void readSpacing() {
      Operator2 oper = (Operator2) getNode();
      if ("rtl".equals(getDirection())) {
         trailingSpace = oper.getLspaceLength();
         leadingSpace = oper.getRspaceLength();
      }
      else {
         leadingSpace = oper.getLspaceLength();
         trailingSpace = oper.getRspaceLength();
      }
   }
   private boolean captured = false;
   @Override
   final public void computeWidth() {
      super.computeWidth();
      MathLayout ml = getLayoutBox();
      // Trailing space widens the box after the content: an extent of 12 with trailing space 3
      // stores 15.
      ml.setDepth(ml.getDepth() + trailingSpace);
   }
   @Override
   final public void resetAnchors() {
      Operator2 oper = (Operator2) getNode();
      MathLayout ml = getLayoutBox();
      List children = getNode().getChildren();
      String text = (children != null && children.size() > 0)? ((TextNode)children.get(0)).getLabel2(): "";
      // Simple symbols that lack movable limits keep the box's first baseline. Every other
      // operator clears its anchors to UNSET, which getDescent then reports.
      if (OperatorDictionary.isSimpleSymbol(text) && !oper.isMovableLimits()) {
         ml.alignToFirstBaseline();
      }
      else {
         ml.setBaseline(BoxFactory.UNSET);
         ml.setSpaceAfter(BoxFactory.UNSET);
      }
   }
   /**
    * In RTL mode, flags the single glyph box of the only child.
   */
   @Override
   final public void adjustContent() {
      // Runs last in a pass and acts only when the single item holds exactly one extra that is an
      // ElementBox.
      if ("rtl".equals(getDirection())) {
         MathLayout root = getLayoutBox();
         if (root.getItems().size() == 1) {
	         MathLayout childBox = ((MathLayoutNode)root.getItems().get(0)).getLayoutBox();
	         List extras = childBox.getExtras();
	         if (extras.size() == 1) {
	         	  BoxMetrics base = (BoxMetrics) extras.get(0);
	            if (base instanceof ElementBox) {
	               ElementBox eb = (ElementBox) base;
	               eb.markMirrored(true);
	            }
	         }
         }
      }
   }
   @Override
   final public void stretchToScale() {
      Operator2 node = (Operator2) getNode();
      // Applies to symmetric fences: a minimum multiple above 1 grows the glyph and a maximum
      // below 1 shrinks it through stretchBy; both can run, the maximum last.
      if (!node.isSymmetricFence())
         return;
      String minsize = node.getMinsize();
      String maxsize = node.getMaxsize();
      if (minsize != null) {
         boolean isPixels = LengthParser.isNonPercentUnit(minsize);
         double multiplier = LengthParser.computeLength(minsize, 1.0);
         if (multiplier > 1) {
            stretchBy(multiplier, isPixels);
         }
      }
      if (maxsize != null && !"infinity".equals(maxsize)) {
         boolean isPixels = LengthParser.isNonPercentUnit(maxsize);
         double multiplier = LengthParser.computeLength(maxsize, 1.0);
         if (multiplier < 1) {
            stretchBy(multiplier, isPixels);
         }
      }
   }
   @Override
   final public void stretchVertical(int height) {
      Operator2 node = (Operator2) getNode();
      // Symmetric fences only, with the same bar replacements as stretchHorizontal and a
      // vertical-stretch lookup.
      if (!node.isSymmetricFence())
         return;
      MathLayout ml = getLayoutBox();
      List args = getNode().getChildren();
      if (args == null || args.size() <= 0) {
         return;
      }
      String operand = ((TextNode) args.get(0)).getLabel2();
      if (operand.equals("|||")) {
         operand = "&#x2980;";
         operand = MathStyleSheet.cleanEntities(operand);
      }
      else if (operand.equals("||")) {
         operand = "&#x2016;";
         operand = MathStyleSheet.cleanEntities(operand);
      }
      if (!OperatorDictionary.isVerticalStretchy(operand)) {
         return;
      }
      String maxsize = node.getMaxsize();
      if (maxsize != null && !"infinity".equals(maxsize)) {
         boolean isPixels = LengthParser.isNonPercentUnit(maxsize);
         double multiplier = LengthParser.computeLength(maxsize, 1.0);
         if (isPixels) {
            if (height > multiplier)
               height = (int) multiplier;
         }
         else {
          // A relative maximum of exactly 1 pins the operator at its base height, so the method
          // returns without drawing.
          if (multiplier != 1) {
            if (height > baseHeight * multiplier)
               height = (int) (baseHeight * multiplier);
          }
          else {
             return;
          }
         }
      }
      String minsize = node.getMinsize();
      if (minsize != null) {
         boolean isPixels = LengthParser.isNonPercentUnit(minsize);
         double multiplier = LengthParser.computeLength(minsize, 1.0);
         if (isPixels) {
            if (height < multiplier)
               height = (int) multiplier;
         }
         else {
            if (height < baseHeight * multiplier)
               height = (int) (baseHeight * multiplier);
         }
      }
      // A request equal to the unstretched height changes nothing.
      if (height == baseHeight)
         return;
      height -= 2;
      ml.getExtras().clear();
      double targetHeight = height;
      // grow the glyph by only a part of the extra height
      double glyphSize = (baseHeight > targetHeight)? targetHeight: (targetHeight - baseHeight) * blendFactor + baseHeight;
      // The dictionary's fraction ratio turns the glyph size into the glyph's width.
      double glyphWidth = OperatorDictionary.getFractionRatio(operand, glyphSize);
      Bounds bounds = new Bounds(1,1,glyphWidth,targetHeight);
      MathStyleSheet.drawStretchedChar(ml, operand, bounds, getNode().getStyle(), getDirection());
      height += 2;
      // The box height becomes the full request again and the width the glyph width plus 2, with
      // UNSET anchors and a half-height ascent.
      ml.setWidth(height);
      ml.setDepth((int) glyphWidth + 2);
      ml.setBaseline(BoxFactory.UNSET);
      ml.setSpaceAfter(BoxFactory.UNSET);
      ml.setSpaceBefore(height/2);
      stretched = true;
   }
}
