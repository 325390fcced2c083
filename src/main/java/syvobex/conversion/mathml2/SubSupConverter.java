/*
 * Writes a node that has both a subscript and a superscript as a prefixed sSubSup element. It
 * holds e, sub and sup parts in that order, and each part is filled by converting one part of the
 * SubSup node through MathConverter.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.SubSup;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SubSupConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode layoutNode, int ind, PrefixSettings prefixSettings) {
      // The cast requires a SubSup node; any other layout type throws ClassCastException here.
      SubSup script = (SubSup)layoutNode;
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<" + prefixSettings.getPrefix() + "sSubSup>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "e>\n");
      xml.append(MathConverter.convertNode(script.getBase(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "e>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "sub>\n");
      
      xml.append(MathConverter.convertNode(script.getSubscript(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "sub>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "sup>\n");
      
      // The base, the subscript and the superscript all use the forced-flag copy, as each sits in
      // its own element.
      xml.append(MathConverter.convertNode(script.getSuperscript(), ind+2, copyWithForcedFlag(prefixSettings)));
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "sup>\n");
      xml.append(indent(ind) + "</" + prefixSettings.getPrefix() + "sSubSup>\n");
      // The caller's settings are left disabled whatever their state on entry, since the parts
      // only ever received copies.
      prefixSettings.setEnabled(false);
      return xml.toString();
   }
}
