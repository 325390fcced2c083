/*
 * Writes a prefixed sSub element from a Fraction2 node: its numerator is converted into the e part
 * and its denominator into the sub part.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.Fraction2;
import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SubscriptConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode layoutNode, int ind, PrefixSettings prefixSettings) {
      Fraction2 script = (Fraction2)layoutNode;
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<" + prefixSettings.getPrefix() + "sSub>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "e>\n");
      // Each part gets a forced-flag copy two levels deeper than the element, and the caller's
      // settings are disabled once the closing tag is written.
      xml.append(MathConverter.convertNode(script.getNumerator(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "e>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "sub>\n");
      xml.append(MathConverter.convertNode(script.getDenominator(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "sub>\n");
      xml.append(indent(ind) + "</" + prefixSettings.getPrefix() + "sSub>\n");
      prefixSettings.setEnabled(false);
      return xml.toString();
   }
}
