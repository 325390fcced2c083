package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.SubSup;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SubSupConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode cld, int ind, PrefixSettings opts) {
      SubSup doc = (SubSup)cld;
      StringBuffer rfox = new StringBuffer("");
      rfox.append(indent(ind) + "<" + opts.getPrefix() + "sSubSup>\n");
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "e>\n");
      rfox.append(MathConverter.convertNode(doc.getBase(), ind+2, copyWithForcedFlag(opts)));
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "e>\n");
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "sub>\n");
      
      rfox.append(MathConverter.convertNode(doc.getSubscript(), ind+2, copyWithForcedFlag(opts)));
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "sub>\n");
      rfox.append(indent(ind+1) + "<" + opts.getPrefix() + "sup>\n");
      
      // The base, the subscript and the superscript all use the forced-flag copy, as each sits in
      // its own element.
      rfox.append(MathConverter.convertNode(doc.getSuperscript(), ind+2, copyWithForcedFlag(opts)));
      rfox.append(indent(ind+1) + "</" + opts.getPrefix() + "sup>\n");
      rfox.append(indent(ind) + "</" + opts.getPrefix() + "sSubSup>\n");
      // The flag is cleared after the whole element has been written.
      opts.setEnabled(false);
      return rfox.toString();
   }
}
