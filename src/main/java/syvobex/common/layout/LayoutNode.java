package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.nodes.Color2;
import syvobex.convert.MathStyleSheet;

// A node of the layout tree carrying a style, a color set and layout settings.
public class LayoutNode extends Node implements syvobex.common.mathml.layout.ScriptNode {
  // mstyle properties
  private MathMLStyle style = new MathMLStyle();
  private syvobex.convert.MathStyleSheet colorSet;
  private MathAttributes layoutInfo;

  private boolean marked = false;
  public LayoutNode(Node p) {
      super(p);
      this.colorSet = new syvobex.convert.MathStyleSheet();
      // The parent must be a LayoutNode or null, or this cast throws.
      LayoutNode n = (LayoutNode) p;

      // A node starts from a copy of its parent's settings, so later changes to it do not reach
      // the parent.
      if ((n != null) && (n.layoutInfo != null)) layoutInfo = n.layoutInfo.copy();
      else                                       layoutInfo = new MathAttributes();
  }

  /**
  * returnes true if the layout L has only one operator and 
   * its content is just one character c.
   */
  public static boolean matchesChar(LayoutNode l, int c) {
      // Single-child Table2 wrappers are unwrapped down to one Operator2; any other node or
      // branching gives false.
      while (!(l instanceof Operator2)) {
          if (!(l instanceof Table2)) return false;
          java.util.List list = ((Table2)l).getChildren();
          if (list == null) return false;
          if (list.size() != 1) return false;
          l = (LayoutNode)list.get(0);
      }
      Operator2 op = (Operator2)l;
      java.lang.String s = op.getText();
      if (s == null) return false;
      // Only a one-character content can match.
      if (s.length() == 0) return false;
      if (s.length() > 1) return false;
      return s.charAt(0) == c;
  }

  /**
  * returnes true if the layout L has only one operator which has 
   * its value equals to text.
   */
  public static boolean matchesText(LayoutNode l, java.lang.String text) {
      while (!(l instanceof Operator2)) {
          if (!(l instanceof Table2)) return false;
          java.util.List list = ((Table2)l).getChildren();
          if (list == null) return false;
          if (list.size() != 1) return false;
          l = (LayoutNode)list.get(0);
      }
      Operator2 op = (Operator2)l;
      java.lang.String s = op.getText();
      // A null content gives false because text.equals(null) is false; text itself must not be
      // null.
      return text.equals(s);
  }

  /**
  * returns true if the layout L has only one operator and it is a large operator.
   */
  public static boolean isLargeOperator(LayoutNode l) {
        while (!(l instanceof Operator2)) {
            if (!(l instanceof Table2)) return false;
            java.util.List list = ((Table2)l).getChildren();
            if (list == null) return false;
            if (list.size() != 1) return false;
            l = (LayoutNode)list.get(0);
        }
        Operator2 op = (Operator2)l;
        // Uses the same unwrapping as matchesChar; only the operator's dictionary entry decides.
        return op.getOperatorInfo().isLargeOp();
    }

  /**
  * returns true if the layout L has only one operator and it has movable limits.
   */
  public static boolean isMovableLimitsOperator(LayoutNode l) {
        while (!(l instanceof Operator2)) {
            if (!(l instanceof Table2)) return false;
            java.util.List list = ((Table2)l).getChildren();
            if (list == null) return false;
            if (list.size() != 1) return false;
            l = (LayoutNode)list.get(0);
        }
        Operator2 op = (Operator2)l;
        return op.getOperatorInfo().isMovableLimits();
    }

  /**
  * adds delta to the script level of this node
   * and of all its descendants.
   */
  public final void shiftScriptLevel(int delta) {
        // Applied recursively, so a parent and its subtree all shift by the same delta.
        style.setScriptlevel(style.getScriptlevel() + delta);
        java.util.List list = this.getChildren();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            ((LayoutNode)list.get(i)).shiftScriptLevel(delta);
        }
    }

  /**
  * sets the color set.
   */
  public final void setColorSet(syvobex.convert.MathStyleSheet colorSet) {
      this.colorSet = colorSet;
  }

  /**
  * get the style sheet from the caller and generate
   * the style sheet regarding this, making the call to pass descend the children layouts.
   */
  public void layout(MathMLStyle mathMLStyle) {
        
        // 方向引き継ごう の
        if (this.getAttribute("dir") != null) {
            this.style.setDir(this.getAttribute("dir"));
        } else if (mathMLStyle.getDir() != null) {
            this.style.setDir(mathMLStyle.getDir());
        } else {
            this.style.setDir(this.layoutInfo.getDefaultDir());
        }
        
        // 先ずmathvariant
        if (this.getAttribute("mathvariant") != null || mathMLStyle.getMathvariant() == null) {
            this.style.setMathvariant(this.getAttribute("mathvariant"));
        } else {
            this.style.setMathvariant(mathMLStyle.getMathvariant());
        }
        if (this.style.getMathvariant() == null) {
            this.style.setMathvariant("normal");
        }
        // それからfontstyleとfontweight
        if (this.getAttribute("fontweight") != null) {
            // Any value other than "bold" clears bold; without the attribute the current flag is
            // kept.
            if (this.getAttribute("fontweight").equals("bold")) {
                this.style.setBold(true);
            } else { // What about 'inherit'?
                this.style.setBold(false);
            }
        }
        if (this.getAttribute("fontstyle") != null) {
            if (this.getAttribute("fontstyle").equals("italic")) {
                this.style.setItalic(true);
            } else { // What about 'inherit'?
                this.style.setItalic(false);
            }
        }
        
        // mathcolorもmathbackground
        if ("transparent".equals(this.getAttribute("mathcolor"))) {
            this.removeAttribute("mathcolor");
        }
        if (this.getAttribute("mathcolor") != null) {
            this.style.setColor(this.getAttribute("mathcolor"));
        } else if (mathMLStyle.getColor() != null) {
            this.style.setColor(mathMLStyle.getColor());
        }
        
        Color2 color = syvobex.convert.MathStyleSheet.parseColor(this.style.getColor());
        // Only unset border colors take the text color, so colors set earlier are kept.
        if (this.colorSet.getBottomColor() == null) {
            this.colorSet.setBottomColor(color);
        }
        if (this.colorSet.getLeftColor() == null) {
            this.colorSet.setLeftColor(color);
        }
        if (this.colorSet.getRightColor() == null) {
            this.colorSet.setRightColor(color);
        }
        if (this.colorSet.getTopColor() == null) {
            this.colorSet.setTopColor(color);
        }
        
        if ("transparent".equals(this.getAttribute("mathbackground"))) {
            this.removeAttribute("mathbackground");
        }
        if (this.getAttribute("mathbackground") != null) {
            this.style.setBgcolor(this.getAttribute("mathbackground"));
        }

        // 最後ににはmathsizeです。
        double mathsize = mathMLStyle.getMathsize();
        if (this.getAttribute("mathsize") != null) {
            this.style.setMathsize(syvobex.common.mathml.LengthParser.computeLength(this.getAttribute("mathsize"), mathsize));
        } else {
            // The size scales by the multiplier per level below the parent; at 12 with multiplier
            // 0.71 and one level, 12*0.71 gives 8 after truncation.
            int dsize = (int) (mathsize * Math.pow(layoutInfo.getScriptMultiplier(),
                    (double)(this.style.getScriptlevel() - mathMLStyle.getScriptlevel())));
            int roundedDsize = syvobex.common.mathml.LengthParser.roundedLength(layoutInfo.getMinMathSize(), 8.0);
            // The computed size never drops below the rounded minimum.
            int msize = (dsize < roundedDsize) ? roundedDsize : dsize;
            this.style.setMathsize(msize);
        }
        java.util.List list = this.getChildren();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            ((LayoutNode)list.get(i)).layout(this.style);
        }
    }

  /**
  * sets the layout settings.
   */
  public void setLayoutInfo(MathAttributes layoutInfo) {
      this.layoutInfo = layoutInfo;
  }

  public final void propagateDisplayStyle(boolean displaystyle) {
      this.style.setDisplaystyle(displaystyle);
      java.util.List list = this.getChildren();
      if (list == null) return;
      for (int i = 0; i < list.size(); i++) {
          ((LayoutNode)list.get(i)).propagateDisplayStyle(displaystyle);
      }
  }

  public void resolveChildren() {
  }

  /**
   * The argument is ignored; the node is always marked.
   */
  public final void markComplete(boolean b) {
      marked = true;
  }

  public boolean isGroup() {
      return false;
  }

  /**
  * copies the node data, a copy of the style, the color set
   * and the layout settings to copy.
   */
  @Override
  public final void copyTo(LayoutNode copy) {
        super.copyTo(copy);
        // The style is copied, but the color set and layout settings are shared with the source.
        copy.style = this.style.getCopy();
        copy.colorSet = this.colorSet;
        copy.setLayoutInfo(this.layoutInfo);
    }

  public final void setStyle(MathMLStyle style) {
        this.style = style;
    }

  public boolean isFence() {
        return false;
    }

  /**
  * Getters.
   */
  public final MathMLStyle getStyle() {
        return style;
    }

  public final MathAttributes getLayoutInfo() {
      return layoutInfo;
  }

  public final MathStyleSheet getColorSet() {
        return colorSet;
    }

  public final boolean isMarked() {
        return marked;
    }

  @Override
  public String toString() {
        return syvobex.common.NumberCheck.format(this, syvobex.common.FormatOptions.DEFAULT, true);
    }

}
