package syvobex.conversion.mathml2;

import syvobex.common.layout.Fraction2;
import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.conversion.dispatch.MathConverter;

public final class SubscriptConverter extends MathLayout {

   @Override
   public final String renderElement(LayoutNode cld, int ind, PrefixSettings bo) {
      // Reuses the Fraction2 layout node: the numerator is the base and the denominator is the
      // subscript.
      Fraction2 doc = (Fraction2)cld;
      StringBuffer rfox = new StringBuffer("");
      rfox.append(indent(ind) + "<" + bo.getPrefix() + "sSub>\n");
      rfox.append(indent(ind+1) + "<" + bo.getPrefix() + "e>\n");
      rfox.append(MathConverter.convertNode(doc.getNumerator(), ind+2, copyWithForcedFlag(bo)));
      rfox.append(indent(ind+1) + "</" + bo.getPrefix() + "e>\n");
      rfox.append(indent(ind+1) + "<" + bo.getPrefix() + "sub>\n");
      rfox.append(MathConverter.convertNode(doc.getDenominator(), ind+2, copyWithForcedFlag(bo)));
      rfox.append(indent(ind+1) + "</" + bo.getPrefix() + "sub>\n");
      rfox.append(indent(ind) + "</" + bo.getPrefix() + "sSub>\n");
      // The flag is cleared after writing, so whatever the caller converts next starts with it
      // off.
      bo.setEnabled(false);
      return rfox.toString();
   }
}
