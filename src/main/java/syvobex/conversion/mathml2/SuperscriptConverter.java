/*
 * Writes a prefixed sSup element with an empty ctrlPr in its properties. It converts a Subscript
 * node's base into e and the part returned by getSubscript into sup.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Subscript;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SuperscriptConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode layoutNode, int ind, PrefixSettings prefixSettings) {
      // Takes a Subscript node; any other layout type throws ClassCastException at this cast.
      Subscript script = (Subscript)layoutNode;
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<" + prefixSettings.getPrefix() + "sSup>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "sSupPr>\n");
      xml.append(indent(ind+2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
      xml.append(indent(ind+2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "sSupPr>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "e>\n");
      xml.append(MathConverter.convertNode(script.getBase(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "e>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "sup>\n");
      
      // As with the base, this part is converted with a forced-flag copy, and the caller's
      // settings are disabled afterwards.
      xml.append(MathConverter.convertNode(script.getSubscript(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "sup>\n");
      xml.append(indent(ind) + "</" + prefixSettings.getPrefix() + "sSup>\n");
      prefixSettings.setEnabled(false);
      return xml.toString();
   }
}
