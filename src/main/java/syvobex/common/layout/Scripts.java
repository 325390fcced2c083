/*
 * Multiscripts node whose layout sorts the children after the base into postscript and prescript
 * pairs, kept in four parallel lists that the getters expose. It then pushes every non-base child
 * one script level deeper before running the inherited layout. The shift and position settings are
 * stored as strings and are not read here. The lists reflect the children only after layout has
 * run.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

/**
* Holds a base followed by pairs of scripts, split into two groups by a separator.
 */
public final class Scripts extends syvobex.common.layout.LayoutNode implements syvobex.common.model.elements.Multiscripts,
        syvobex.common.model.layout.Mmultiscripts {
   /**
    * Children after the base form (subscript, superscript) pairs: postscripts up to a Separator,
    * prescripts after it.
    */
   private java.util.List prescriptSuperscripts;
   private java.lang.String superscriptPosition;
   private java.lang.String subscriptShift;
   private java.util.List superscripts;
   private java.lang.String superscriptShift;
   private java.util.List prescriptSubscripts;
   private java.lang.String subscriptPosition;
   private syvobex.common.layout.LayoutNode base;
   private java.util.List subscripts;
   
   public Scripts(Node p) {
       super(p);
       subscripts = new java.util.ArrayList();
       superscripts = new java.util.ArrayList();
       base = null;
       prescriptSubscripts = new java.util.ArrayList();
       prescriptSuperscripts = new java.util.ArrayList();
   }
   
   @Override
   public final void layout(MathMLStyle mathMLStyle) {
       java.util.List list = this.getChildren();
       // An empty node returns without running the inherited layout, so its style is not computed.
       if (list == null || list.size() == 0) return;
       base = (LayoutNode)list.get(0);
       // The script lists are filled anew on each layout call.
       subscripts.clear();
       superscripts.clear();
       prescriptSubscripts.clear();
       prescriptSuperscripts.clear();
       boolean pre = false;
       for (int i=1; i < list.size(); i++) {
           // Children before the Separator are postscripts; those after are prescripts.
           if (list.get(i) instanceof Separator) {
               pre = true;
               continue;
           } else {
               // The i++ here consumes the superscript as well, so the loop's own increment moves
               // on to the next pair. Example: children b s1 S1 Separator p1 P1 give subscripts
               // [s1], superscripts [S1], and prescript lists [p1] and [P1]. With an odd count, a
               // Separator can be taken as a superscript, or the second get runs past the end of
               // the list and throws.
               LayoutNode sub = (LayoutNode)list.get(i++);
               LayoutNode sup = (LayoutNode)list.get(i);
               // Each pair is a subscript followed by a superscript.
               if (pre) {
                   this.prescriptSubscripts.add(sub);
                   this.prescriptSuperscripts.add(sup);
               } else {
                   this.subscripts.add(sub);
                   this.superscripts.add(sup);
               }
           }
       }
       // Every child after the base, the Separator included, is cast to LayoutNode and shifted by
       // one. In the inherited layout each script's size is therefore the base size scaled once
       // more by the script multiplier, subject to the minimum-size check there.
       int delta = 1;
       for (int i=1; i < list.size(); i++) {
           ((LayoutNode)list.get(i)).shiftScriptLevel(delta);
       }
       
       super.layout(mathMLStyle);
   }
   
   public final void setSuperscriptShift(java.lang.String _superscriptShift) {
       this.superscriptShift = _superscriptShift;
   }
   public final java.util.List getSubscripts() {
       return subscripts;
   }
   public final void setSubscriptShift(java.lang.String _subscriptShift) {
       this.subscriptShift = _subscriptShift;
   }
   public final java.util.List getSuperscripts() {
       return superscripts;
   }
   public final void setSubscriptPosition(java.lang.String _subscriptPosition) {
       this.subscriptPosition = _subscriptPosition;
   }
   public final syvobex.common.layout.LayoutNode getBase() {
       return base;
   }
   public final void setSuperscriptPosition(java.lang.String _superscriptPosition) {
       this.superscriptPosition = _superscriptPosition;
   }
   public final java.util.List getPrescriptSubscripts() {
       return prescriptSubscripts;
   }
   public final java.util.List getPrescriptSuperscripts() {
       return prescriptSuperscripts;
   }
   public final java.lang.String getSubscriptShift() {
       return subscriptShift;
   }
   public final java.lang.String getSuperscriptShift() {
       return superscriptShift;
   }
   public final java.lang.String getSubscriptPosition() {
       return subscriptPosition;
   }
   public final java.lang.String getSuperscriptPosition() {
       return superscriptPosition;
   }
}
