package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

import java.util.List;

public final class RadicalConverter extends BaseConverter {

   @Override
   public final String renderElement(LayoutNode cld, int ind, PrefixSettings converterState) {
      StringBuffer rfox = new StringBuffer("");
      // The degree is hidden and left empty, so this always writes a square root.
      rfox.append(indent(ind) + "<" + converterState.getPrefix() + "rad>\n");
      rfox.append(indent(ind+1) + "<" + converterState.getPrefix() + "radPr>\n");
      rfox.append(indent(ind+2) + "<" + converterState.getPrefix() + "degHide m:val=\"on\"/>\n");
      rfox.append(indent(ind+2) + "<" + converterState.getPrefix() + "ctrlPr>\n");
      rfox.append(indent(ind+2) + "</" + converterState.getPrefix() + "ctrlPr>\n");
      rfox.append(indent(ind+1) + "</" + converterState.getPrefix() + "radPr>\n");
      rfox.append(indent(ind+1) + "<" + converterState.getPrefix() + "deg/>\n");
      rfox.append(indent(ind+1) + "<" + converterState.getPrefix() + "e>\n");
      // The flag is set while the children are converted and cleared after the closing tag.
      converterState.setEnabled(true);
      List clds = cld.getChildren();
      for (int _q_=0; _q_<clds.size(); _q_++) {
         rfox.append(MathConverter.convertNode
           ((LayoutNode)clds.get(_q_), ind+2, copyWithForcedFlag(converterState)));
      }
      
      rfox.append(indent(ind+1) + "</" + converterState.getPrefix() + "e>\n");
      rfox.append(indent(ind) + "</" + converterState.getPrefix() + "rad>\n");
      converterState.setEnabled(false);
      return rfox.toString();
   }

   @Override
   public final String renderContent(LayoutNode cld, ConverterState opts) {
      // The inner content is trimmed before it is placed between the braces of \sqrt.
      return "\\sqrt{"+MathStyleSheet.trimWhitespace(super.renderContent(cld, opts))+"}";
   }
}
