/*
 * Turns a symbol node into LaTeX: a line break becomes \newline, and any other symbol becomes a
 * backslash command looked up in SymbolTable.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.nodes.SymbolNode;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.mathml.SymbolTable;
import syvobex.conversion.state.ConverterState;

public final class SymbolConverter extends MathLayout {

   @Override
   public final String renderContent(LayoutNode layoutNode, ConverterState converterState) {
      SymbolNode sym = (SymbolNode)layoutNode;
      if (sym.isLineBreak()) {
         return "\\newline";
      } else {
         String symbol = sym.getSymbol();
         if (symbol != null) {
            // The two "|"-separated lists are matched by position, so the name at index i belongs
            // to symbol i. The first match wins, and no match gives an empty string. Example: a
            // symbol found at index 3 returns "\" followed by latexNames[3].
            String[] latexNames = SymbolTable.latexNames.split("\\|");
            String[] symbols = SymbolTable.symbols.split("\\|");
            for (int i=0; i<symbols.length; i++) {
               if (symbol.equals(symbols[i])) {
                  return "\\"+latexNames[i];
               }
            }
            return "";
         } else {
            return "";
         }
      }
   }
}
