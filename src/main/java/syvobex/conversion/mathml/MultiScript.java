package syvobex.conversion.mathml;

import syvobex.common.NumberCheck;
import syvobex.common.render.OperatorInfo;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

public final class MultiScript extends TokenElement {

   private String movableLimits;

   /**
    * Each list holds child indices as strings, with "-1" marking an empty slot that is written as
    * none.
    */
   private List preSuperscripts = new ArrayList();
   private List preSubscripts = new ArrayList();
   private List postSuperscripts = new ArrayList();
   private List postSubscripts = new ArrayList();

   private String lastScriptKind = "";

   public MultiScript(MathNode content) {
      super("multi");
      getChildren().add(content);
   }

   /**
    * Returns null when the operator sets neither limits nor nolimits by default, so callers fall
    * back to their own choice. An explicit movableLimits of the opposite kind switches the
    * default.
    */
   private String chooseByLimits(OperatorInfo ined, String mathml, String mml) {
      String rfox = null;
      if (ined.isLimitsByDefault()) {
         if ("nolimits".equals(movableLimits)) {
            rfox = mathml;
         } else {
            rfox = mml;
         }

      } else if (ined.isNoLimitsByDefault()) {
         if ("limits".equals(movableLimits)) {
            rfox = mml;
         } else {
            rfox = mathml;
         }
      }
      return rfox;
   }

   /**
    * More than one script in a slot is wrapped in an mrow, so the parent still gets exactly one
    * argument there.
    */
   private void appendScripts(StringBuffer rfox, List poss, int ind) {
      if (poss.size() == 1) {
         appendScript(poss, 0, rfox, ind);
      } else {
         rfox.append(indent(ind) + "<mrow>\n");
         for (int _s_=0; _s_<poss.size(); _s_++) {
            appendScript(poss, _s_, rfox, ind+1);
         } 
         rfox.append(indent(ind) + "</mrow>\n");
      }
   }

   private void appendScript(List poss, int n, StringBuffer rfox, int ind) {
      // entries hold child indices; a negative index marks an empty slot
      int pos = NumberCheck.parseIndex((String)poss.get(n), -1);
      if (pos < 0) {
         rfox.append(indent(ind) + "<none></none>\n");
      } else {
         MathNode script = (MathNode)getChildren().get(pos);
         rfox.append(script.render(ind));
      }
   }

   @Override
   public final String render(int ind) {
      StringBuffer rfox = new StringBuffer("");
      List clds = getChildren();
      MathNode base = (MathNode)clds.get(0);
      String baseContent = base.getContent();
      if (baseContent == null) {
         baseContent = "";
      }
      OperatorInfo ined = OperatorDictionary.getOperator(MathStyleSheet.decodeEntity(baseContent));

      String rfox_ = "";

      // Any prescript, or more than one post script on either side, needs mmultiscripts; the
      // simpler elements allow at most one script per side.
      if (preSuperscripts.size() > 0 || preSubscripts.size() > 0
	  || postSuperscripts.size() > 1 || postSubscripts.size() > 1) {
         rfox_ = "mmultiscript";
      } else if (postSuperscripts.size() > 0) { // == 1
         if (postSubscripts.size() == 0) {
            rfox_ = chooseByLimits(ined, "msup", "mover");
            if (rfox_ == null) {
               if ("limits".equals(movableLimits)) {
                  rfox_ = "mover";
               } else {
                  rfox_ = "msup";
               }
            }
         } else {
            String sub = chooseByLimits(ined, "msubsup", "munderover");
            if (sub != null) {
               rfox_ = sub;
            } else {
               rfox_ = "msubsup";
            }
         }
      } else {
         rfox_ = chooseByLimits(ined, "msub", "munder");
         if (rfox_ == null) {
            // lim, inf and sup put a lone subscript underneath, even when the dictionary has no
            // entry for them.
            if ("limits".equals(movableLimits)
                || "lim".equals(baseContent)
                || "inf".equals(baseContent)
                || "sup".equals(baseContent)) {
               rfox_ = "munder";
            } else {
               rfox_ = "msub";
            }
         }
      }
         
      if ("mmultiscript".equals(rfox_)) {
         rfox.append(indent(ind) + "<mmultiscripts" + styleAttributes() + ">\n");

         MathNode base1 = (MathNode)getChildren().get(0);
         rfox.append(base1.render(ind+1));

         // scripts are written as subscript/superscript pairs, padded with <none>
         int pairs = postSuperscripts.size();
         if (pairs < postSubscripts.size()) {
            pairs = postSubscripts.size();
         }
         for (int _p_=0; _p_<pairs; _p_++) {
            if (_p_ < postSubscripts.size()) {
               appendScript(postSubscripts, _p_, rfox, ind+1);
            } else {
               rfox.append(indent(ind+1) + "<none></none>\n");
            }
            if (_p_ < postSuperscripts.size()) {
               appendScript(postSuperscripts, _p_, rfox, ind+1);
            } else {
               rfox.append(indent(ind+1) + "<none></none>\n");
            }
         }

         int _pairs_ = preSuperscripts.size();
         if (_pairs_ < preSubscripts.size()) {
            _pairs_ = preSubscripts.size();
         }
         // mprescripts is written only when a prescript exists, because everything after it is
         // read as a prescript.
         if (_pairs_ > 0) {
            rfox.append(indent(ind+1) +"<mprescripts></mprescripts>\n");
         }
         for (int _p_=0; _p_<_pairs_; _p_++) {
            if (_p_ < preSubscripts.size()) {
               appendScript(preSubscripts, _p_, rfox, ind+1);
            } else {
               rfox.append(indent(ind+1) + "<none></none>\n");
            }
            if (_p_ < preSuperscripts.size()) {
               appendScript(preSuperscripts, _p_, rfox, ind+1);
            } else {
               rfox.append(indent(ind+1) + "<none></none>\n");
            }
         }
         rfox.append(indent(ind) + "</mmultiscripts>\n");

      } else if ("msup".equals(rfox_) || "mover".equals(rfox_)) {
         rfox.append(indent(ind) + "<" + rfox_ + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         rfox.append(o.render(ind+1));
         appendScripts(rfox, postSuperscripts, ind+1);
         rfox.append(indent(ind) + "</" + rfox_ + ">\n");
      } else if ("msub".equals(rfox_) || "munder".equals(rfox_)) {
         rfox.append(indent(ind) + "<" + rfox_ + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         rfox.append(o.render(ind+1));
         appendScripts(rfox, postSubscripts, ind+1);
         rfox.append(indent(ind) + "</" + rfox_ + ">\n");
      } else {
         rfox.append(indent(ind) + "<" + rfox_ + styleAttributes() + ">\n");

         MathNode o = (MathNode)getChildren().get(0);
         rfox.append(o.render(ind+1));
         appendScripts(rfox, postSubscripts, ind+1);
         appendScripts(rfox, postSuperscripts, ind+1);
         rfox.append(indent(ind) + "</" + rfox_ + ">\n");
      }
      return rfox.toString();
   }

   public final void addPostSuperscript(MathNode ch) {
      // Keeps the two lists aligned as pairs: a superscript after a superscript means the pair in
      // between had no subscript.
      if ("Sup".equals(lastScriptKind)) {
         // two superscripts in a row: leave the subscript slot empty
         postSubscripts.add("-1");
      }
      // The index is taken before the add, so it points at the child that is added next.
      postSuperscripts.add("" + getChildren().size());
      getChildren().add(ch);
      lastScriptKind = "Sup";
   }
   public final void addPostSubscript(MathNode ch) {
      if ("Sub".equals(lastScriptKind)) {
         // two subscripts in a row: leave the superscript slot empty
         postSuperscripts.add("-1");
      }
      postSubscripts.add("" + getChildren().size());
      getChildren().add(ch);
      lastScriptKind = "Sub";
   }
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
