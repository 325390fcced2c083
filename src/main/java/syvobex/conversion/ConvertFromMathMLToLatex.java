/*
 * Converts MathML text to LaTeX by parsing it with one shared default MathMLSettings instance and
 * handing the tree, with a new ConverterState for each call, to a LatexWriter.
 */
package syvobex.conversion;

import syvobex.common.MathMLNames;
import syvobex.common.MathMLSettings;
import syvobex.common.layout.LayoutNode;
import syvobex.conversion.mathml2.LatexWriter;
import syvobex.conversion.state.ConverterState;

public class ConvertFromMathMLToLatex {

    private static MathMLSettings defaultSettings = new MathMLSettings();
    
    public static String convertToLatex(String input) {
        try {
            LayoutNode formulaNode = MathMLNames.parse(input, defaultSettings);
        
            ConverterState state = new ConverterState();
            LatexWriter writer = new LatexWriter();

            String result = writer.write(formulaNode, state);
        
            return result;
        } catch (Exception e) {
            return "$ Error $";
        }
    }
}
