package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Subscript;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SuperscriptConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode cld, int ind, PrefixSettings opts) {
      // The node type is Subscript, but its getSubscript value is written as the sup argument.
      Subscript doc = (Subscript)cld;
      StringBuffer rfox = new StringBuffer("");
      rfox.append(indent(ind) + "<" + opts.getPrefix() + "sSup>\n");
      // An empty ctrlPr is written inside sSupPr before the base and the script.
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "sSupPr>\n");
      rfox.append(indent(ind+2) + "<" + opts.getPrefix() + "ctrlPr>\n");
      rfox.append(indent(ind+2) + "</" + opts.getPrefix() + "ctrlPr>\n");
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "sSupPr>\n");
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "e>\n");
      rfox.append(MathConverter.convertNode(doc.getBase(), ind+2, copyWithForcedFlag(opts)));
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "e>\n");
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "sup>\n");
      
      rfox.append(MathConverter.convertNode(doc.getSubscript(), ind+2, copyWithForcedFlag(opts)));
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "sup>\n");
      rfox.append(indent(ind) + "</" + opts.getPrefix() + "sSup>\n");
      opts.setEnabled(false);
      return rfox.toString();
   }
}
