/*
 * Builds one MathML script element around a base node: the base is child 0, and each added script
 * is appended as a later child while one of four lists records its child index as a string. render
 * counts those lists to pick the element. Any prescript, or more than one post-script of a kind,
 * gives mmultiscripts; otherwise the dictionary entry for the base and the limits setting choose
 * between the script form and the under/over form. Scripts should be added in reading order, since
 * the post-script adders pad the opposite list to keep subscripts and superscripts paired.
 */
package syvobex.conversion.mathml;

import syvobex.common.NumberCheck;
import syvobex.common.render.OperatorInfo;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

public final class MultiScript extends TokenElement {

   /**
    * Either "limits" or "nolimits" overrides the base operator's default placement; any other
    * value, including null, leaves that default in place.
    */
   private String movableLimits;

   /**
    * Each list holds child indices as strings, with "-1" standing for an empty slot; entries at
    * the same position in a subscript list and its superscript list form one pair.
    */
   private List preSuperscripts = new ArrayList();
   private List preSubscripts = new ArrayList();
   private List postSuperscripts = new ArrayList();
   private List postSubscripts = new ArrayList();

   /**
    * Kind of the last post-script added, "Sub" or "Sup". Prescripts do not change it, so they
    * never affect how post-scripts are paired.
    */
   private String lastScriptKind = "";

   public MultiScript(MathNode content) {
      super("multi");
      getChildren().add(content);
   }

   /**
    * Returns limitsTag or scriptTag for an operator that has a default placement, letting
    * movableLimits flip it. Returns null when the operator has neither default, and the caller
    * then picks the fallback. Example: a limits-by-default operator with movableLimits "nolimits"
    * gets scriptTag.
    */
   private String chooseByLimits(OperatorInfo operator, String scriptTag, String limitsTag) {
      String tag = null;
      if (operator.isLimitsByDefault()) {
         if ("nolimits".equals(movableLimits)) {
            tag = scriptTag;
         } else {
            tag = limitsTag;
         }

      } else if (operator.isNoLimitsByDefault()) {
         if ("limits".equals(movableLimits)) {
            tag = limitsTag;
         } else {
            tag = scriptTag;
         }
      }
      return tag;
   }

   /**
    * A single script is written bare; several are wrapped in an mrow one level deeper. An empty
    * list also takes the mrow path and writes an empty mrow.
    */
   private void appendScripts(StringBuffer xml, List positions, int ind) {
      if (positions.size() == 1) {
         appendScript(positions, 0, xml, ind);
      } else {
         xml.append(indent(ind) + "<mrow>\n");
         for (int i=0; i<positions.size(); i++) {
            appendScript(positions, i, xml, ind+1);
         } 
         xml.append(indent(ind) + "</mrow>\n");
      }
   }

   private void appendScript(List positions, int n, StringBuffer xml, int ind) {
      // entries hold child indices; a negative index marks an empty slot
      int pos = NumberCheck.parseIndex((String)positions.get(n), -1);
      if (pos < 0) {
         xml.append(indent(ind) + "<none></none>\n");
      } else {
         MathNode script = (MathNode)getChildren().get(pos);
         xml.append(script.render(ind));
      }
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      List children = getChildren();
      MathNode base = (MathNode)children.get(0);
      String baseContent = base.getContent();
      if (baseContent == null) {
         baseContent = "";
      }
      OperatorInfo operator = OperatorDictionary.getOperator(MathStyleSheet.decodeEntity(baseContent));

      String tag = "";

      // Padding from the adders makes a list longer than one. For example, x_a_b gives subscripts
      // ["1","2"] and superscripts ["-1"], so this branch is taken.
      if (preSuperscripts.size() > 0 || preSubscripts.size() > 0
	  || postSuperscripts.size() > 1 || postSubscripts.size() > 1) {
         tag = "mmultiscript";
      } else if (postSuperscripts.size() > 0) { // == 1
         // With exactly one superscript and no subscript the choice is msup or mover. With one
         // subscript as well it is msubsup or munderover, and there movableLimits only matters if
         // the operator has a default.
         if (postSubscripts.size() == 0) {
            tag = chooseByLimits(operator, "msup", "mover");
            if (tag == null) {
               if ("limits".equals(movableLimits)) {
                  tag = "mover";
               } else {
                  tag = "msup";
               }
            }
         } else {
            String sub = chooseByLimits(operator, "msubsup", "munderover");
            if (sub != null) {
               tag = sub;
            } else {
               tag = "msubsup";
            }
         }
      } else {
         tag = chooseByLimits(operator, "msub", "munder");
         if (tag == null) {
            // Besides "limits", the bases lim, inf and sup put a lone subscript underneath even
            // when the dictionary gives no default.
            if ("limits".equals(movableLimits)
                || "lim".equals(baseContent)
                || "inf".equals(baseContent)
                || "sup".equals(baseContent)) {
               tag = "munder";
            } else {
               tag = "msub";
            }
         }
      }
         
      if ("mmultiscript".equals(tag)) {
         xml.append(indent(ind) + "<mmultiscripts" + styleAttributes() + ">\n");

         MathNode base1 = (MathNode)getChildren().get(0);
         xml.append(base1.render(ind+1));

         // scripts are written as subscript/superscript pairs, padded with <none>
         int pairs = postSuperscripts.size();
         // The pair count is the length of the longer post list, and the shorter list is padded
         // with none. Tracing x_a_b: at i=0 child 1 is written, then none for "-1"; at i=1 child 2
         // is written, then none because the superscript list has only one entry.
         if (pairs < postSubscripts.size()) {
            pairs = postSubscripts.size();
         }
         for (int i=0; i<pairs; i++) {
            if (i < postSubscripts.size()) {
               appendScript(postSubscripts, i, xml, ind+1);
            } else {
               xml.append(indent(ind+1) + "<none></none>\n");
            }
            if (i < postSuperscripts.size()) {
               appendScript(postSuperscripts, i, xml, ind+1);
            } else {
               xml.append(indent(ind+1) + "<none></none>\n");
            }
         }

         int prePairs = preSuperscripts.size();
         if (prePairs < preSubscripts.size()) {
            prePairs = preSubscripts.size();
         }
         // mprescripts is written only when a prescript exists, and the prescript pairs follow it
         // in the same subscript-then-superscript order.
         if (prePairs > 0) {
            xml.append(indent(ind+1) +"<mprescripts></mprescripts>\n");
         }
         for (int i=0; i<prePairs; i++) {
            if (i < preSubscripts.size()) {
               appendScript(preSubscripts, i, xml, ind+1);
            } else {
               xml.append(indent(ind+1) + "<none></none>\n");
            }
            if (i < preSuperscripts.size()) {
               appendScript(preSuperscripts, i, xml, ind+1);
            } else {
               xml.append(indent(ind+1) + "<none></none>\n");
            }
         }
         xml.append(indent(ind) + "</mmultiscripts>\n");

      } else if ("msup".equals(tag) || "mover".equals(tag)) {
         // msup and mover both take the base and then the superscripts.
         xml.append(indent(ind) + "<" + tag + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         xml.append(o.render(ind+1));
         appendScripts(xml, postSuperscripts, ind+1);
         xml.append(indent(ind) + "</" + tag + ">\n");
      } else if ("msub".equals(tag) || "munder".equals(tag)) {
         // msub and munder both take the base and then the subscripts. This branch is also reached
         // when there are no scripts at all.
         xml.append(indent(ind) + "<" + tag + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         xml.append(o.render(ind+1));
         appendScripts(xml, postSubscripts, ind+1);
         xml.append(indent(ind) + "</" + tag + ">\n");
      } else {
         // Only msubsup and munderover reach this branch, and both need the subscript written
         // before the superscript.
         xml.append(indent(ind) + "<" + tag + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         xml.append(o.render(ind+1));
         appendScripts(xml, postSubscripts, ind+1);
         appendScripts(xml, postSuperscripts, ind+1);
         xml.append(indent(ind) + "</" + tag + ">\n");
      }
      return xml.toString();
   }

   /**
    * The current child count is recorded first because it is the index the new child gets when
    * appended. Example: x^a^b leaves subscripts ["-1"] and superscripts ["1","2"].
    */
   public final void addPostSuperscript(MathNode ch) {
      if ("Sup".equals(lastScriptKind)) {
         // two superscripts in a row: leave the subscript slot empty
         postSubscripts.add("-1");
      }
      postSuperscripts.add("" + getChildren().size());
      getChildren().add(ch);
      lastScriptKind = "Sup";
   }
   /**
    * Example: x_a^b leaves subscripts ["1"] and superscripts ["2"], one pair with no padding.
    */
   public final void addPostSubscript(MathNode ch) {
      if ("Sub".equals(lastScriptKind)) {
         // two subscripts in a row: leave the superscript slot empty
         postSuperscripts.add("-1");
      }
      postSubscripts.add("" + getChildren().size());
      getChildren().add(ch);
      lastScriptKind = "Sub";
   }
   /**
    * Prescripts are not padded as they are added, so render pads the shorter prescript list with
    * none at the end.
    */
   public final void addPreSuperscript(MathNode ch) {
      preSuperscripts.add("" + getChildren().size());  
      getChildren().add(ch);
   }
   public final void setLimits(String v) {
      movableLimits = v;
   }
   public final void addPreSubscript(MathNode ch) {
      preSubscripts.add("" + getChildren().size());
      getChildren().add(ch);
   }
}
