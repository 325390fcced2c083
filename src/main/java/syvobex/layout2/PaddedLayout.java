/*
 * Resizes and shifts an already laid-out box using padded-element attributes. Width, height and
 * depth replace or adjust the extents, and lspace and voffset move the content. A signed value
 * adds to or subtracts from the current value, and a value may be scaled by the box's own width,
 * height or depth.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.TableCell;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.convert.MathStyleSheet;

public class PaddedLayout extends Table {
   public PaddedLayout(LayoutNode n, MathLayoutNode p) {
      super(n,p);
   }
   /**
    * Set while the object is built, after the superclass constructor has stored the node.
    */
   private TableCell paddedNode = (TableCell) getNode();
   //
   private int parseLength(String value, int prevHeight, int prevDepth, int prevWidth, int curValue) {
      int len, unit = 0;
      String units[] = {"width","height","depth"};
      // A width, height or depth suffix scales the number by that dimension of the unchanged box.
      // Through the callers' argument order, width maps to the horizontal extent, height to the
      // baseline and depth to the part below it. em and ex use the math size; anything else uses
      // the current value.
      if ((len = value.indexOf(units[0])) > 0) {
         value = value.substring(0,len);
         unit = prevDepth;
      }
      else if ((len = value.indexOf(units[1])) > 0) {
         value = value.substring(0,len);
         unit = prevHeight;
      }
      else if ((len = value.indexOf(units[2])) > 0) {
         value = value.substring(0,len);
         unit = prevWidth;
      }
      else if ((len = value.indexOf("em")) > 0 || (len = value.indexOf("ex")) > 0) {
         unit = (int) paddedNode.getStyle().getMathsize();
      }
      else
         unit = curValue;
      value = MathStyleSheet.trimWhitespace(value);
      // A suffix with only space before it counts as 100% of that dimension.
      value = value.length() == 0? "100%": value;
      return (int) LengthParser.computeLength(value, unit);
   }
   private int parseSignedLength(String value, int prevHeight, int prevDepth, int prevWidth, int curValue, boolean canBeNegative) {
      // Empty keeps the current value, "+" adds, "-" subtracts and unsigned values replace it.
      // Subtracted and unsigned results below 0 become 0 unless canBeNegative.
      if (value.length() == 0)
         return curValue;
      if (value.charAt(0) == '+') {
         int prev = parseLength(value.substring(1,value.length()), prevHeight, prevDepth, prevWidth, curValue);
         return curValue + prev;
      }
      else if (value.charAt(0) == '-') {
         int prev = parseLength(value.substring(1,value.length()), prevHeight, prevDepth, prevWidth, curValue);
         prev = curValue - prev;
         if (!canBeNegative)
            prev = (prev < 0)? 0: prev;       
         return prev;
      }
      else {
         int prev = parseLength(value, prevHeight, prevDepth, prevWidth, curValue);
         prev = !canBeNegative? ((prev < 0)? 0: prev): prev;       
         return prev;
      }
   }
   @Override
   final public void adjustContent() {
      MathLayout ml = getLayoutBox();
      int prevHeight = ml.getDepth();
      int prevBaseline = ml.getBaseline();
      // The part of the old height below the baseline: height 25 with baseline 18 gives 7.
      int prevDepth = ml.getWidth() - ml.getBaseline();
      if (paddedNode.getWidth() != null) {
         ml.setDepth(parseSignedLength(paddedNode.getWidth(), prevBaseline, prevHeight, prevDepth, prevHeight, false));
      }
      int curBaseline = prevBaseline;
      if (paddedNode.getHeight() != null)
         curBaseline = parseSignedLength(paddedNode.getHeight(), prevBaseline, prevHeight, prevDepth, prevBaseline, false);
      int curDepth = prevDepth;
      if (paddedNode.getDepth() != null)
         curDepth = parseSignedLength(paddedNode.getDepth(), prevBaseline, prevHeight, prevDepth, prevDepth, false);
      int vertOffset = 0;
      if (paddedNode.getLspace() != null)
         vertOffset = parseSignedLength(paddedNode.getLspace(), prevBaseline, prevHeight, prevDepth, 0, true);
      int horizOffset = 0;
      if (paddedNode.getVoffset() != null)
         horizOffset = parseSignedLength(paddedNode.getVoffset(), prevBaseline, prevHeight, prevDepth, 0, true);
      ml.setWidth(curDepth + curBaseline);
      // Shifts by the change in baseline minus voffset, read before the baseline is replaced: new
      // 15 over old 10 with voffset 2 shifts by 3.
      ml.shiftHorizontal(curBaseline - ml.getBaseline() - horizOffset);
      ml.setBaseline(curBaseline);
      ml.shiftVertical(vertOffset);
   }
}
