package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.nodes.SymbolNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.mathml.SymbolTable;
import syvobex.conversion.state.ConverterState;

public final class SymbolConverter extends MathLayout {

   @Override
   public final String renderContent(LayoutNode cld, ConverterState converterState) {
      SymbolNode sym = (SymbolNode)cld;
      if (sym.isLineBreak()) {
         return "\\newline";
      } else {
         String rfox = sym.getSymbol();
         if (rfox != null) {
            // The two tables are split in parallel, so position i in symbols matches position i in
            // latexNames. A symbol that is not found gives an empty string.
            String[] k = SymbolTable.latexNames.split("\\|");
            String[] v = SymbolTable.symbols.split("\\|");
            for (int i=0; i<v.length; i++) {
               if (rfox.equals(v[i])) {
                  return "\\"+k[i];
               }
            }
            return "";
         } else {
            return "";
         }
      }
   }
}
