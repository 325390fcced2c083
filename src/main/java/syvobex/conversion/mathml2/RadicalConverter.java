/*
 * Converts a root layout node in two ways. renderElement writes a prefixed rad element with its
 * degree hidden and left empty, putting every child into the e element. renderContent gives LaTeX
 * of the form \sqrt{...}.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class RadicalConverter extends BaseConverter {

   @Override
   public final String renderElement(LayoutNode layoutNode, int ind, PrefixSettings prefixSettings) {
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<" + prefixSettings.getPrefix() + "rad>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "radPr>\n");
      xml.append(indent(ind+2) + "<" + prefixSettings.getPrefix() + "degHide m:val=\"on\"/>\n");
      xml.append(indent(ind+2) + "<" + prefixSettings.getPrefix() + "ctrlPr>\n");
      xml.append(indent(ind+2) + "</" + prefixSettings.getPrefix() + "ctrlPr>\n");
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "radPr>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "deg/>\n");
      xml.append(indent(ind+1) + "<" + prefixSettings.getPrefix() + "e>\n");
      // The shared settings are enabled while the children are converted and disabled after the
      // closing tags, so a caller finds them disabled afterwards. Each child is converted two
      // levels deeper with its own forced-flag copy.
      prefixSettings.setEnabled(true);
      List children = layoutNode.getChildren();
      for (int i=0; i<children.size(); i++) {
         xml.append(MathConverter.convertNode
           ((LayoutNode)children.get(i), ind+2, copyWithForcedFlag(prefixSettings)));
      }
      
      xml.append(indent(ind+1) + "</" + prefixSettings.getPrefix() + "e>\n");
      xml.append(indent(ind) + "</" + prefixSettings.getPrefix() + "rad>\n");
      prefixSettings.setEnabled(false);
      return xml.toString();
   }

   @Override
   public final String renderContent(LayoutNode layoutNode, ConverterState state) {
      // The superclass text is passed through MathStyleSheet.trimWhitespace before the braces are
      // added around it.
      return "\\sqrt{"+MathStyleSheet.trimWhitespace(super.renderContent(layoutNode, state))+"}";
   }
}
