/*
 * Converts a LaTeX string to MathML text through one fixed pipeline: three string rewrites, a
 * parse into a MathDocument tree, passes that mark, restructure and convert nodes in place, and a
 * final render. The passes share only the document, so their order is the contract. A converter's
 * command names must be wrapped with its prefix before its apply pass looks for the prefixed
 * token, and each pass that takes neighbouring siblings as arguments sees the lists that the
 * earlier passes left.
 */
package syvobex.conversion;

import syvobex.conversion.latex.BarConverter;
import syvobex.conversion.latex.FractionConverter;
import syvobex.conversion.latex.FunctionConverter;
import syvobex.conversion.latex.LatexNormalizer;
import syvobex.conversion.latex.MatrixEnvironments;
import syvobex.conversion.latex.Phantoms;
import syvobex.conversion.latex.Roots;
import syvobex.conversion.latex.Spaces;
import syvobex.conversion.latex.StyleConverter;
import syvobex.conversion.latex.SubSupScripts;
import syvobex.conversion.latex.TextEscaper;
import syvobex.conversion.latex.TextModes;
import syvobex.conversion.mathml.MathDocument;
import syvobex.convert.MathStyleSheet;

public class ConvertFromLatexToMathML {

    public static String convertToMathML(String input) {

        // These rewrites work on the raw string before parsing; replaceLatexCommands turns known
        // backslash names into characters and leaves the others as commands.
        String newInput = LatexNormalizer.normalize(input);
        newInput = MatrixEnvironments.wrapMatrixEnvironments(newInput);
        newInput = TextEscaper.replaceLatexCommands(newInput);

        // build document
        MathDocument document = new MathDocument(newInput);
        document.parse();

        // preprocessing
        MathStyleSheet.splitMathModes(document);
        Spaces.splitSpaceCommands(document);
        // Each call marks the listed names with that converter's prefix; BarConverter later
        // matches a token whose content is its prefix plus "bar".
        MathStyleSheet.wrapCommands(document, BarConverter.getBarNames(), BarConverter.getHardcodedPrefix());
        MathStyleSheet.wrapCommands(document, FractionConverter.getFractionNames(), FractionConverter.getFractionPrefix());
        MathStyleSheet.wrapCommands(document, SubSupScripts.getLimitNames(), SubSupScripts.getSubSupPrefix());
        MathStyleSheet.wrapCommands(document, FunctionConverter.getFunctionNames(), FunctionConverter.getFunctionPrefix());
        MathStyleSheet.wrapCommands(document, Spaces.getSpaceNames(), Spaces.getSpacePrefix());
        MathStyleSheet.wrapCommands(document, StyleConverter.getStyleNames(), StyleConverter.getStylePrefix());
        MathStyleSheet.wrapCommands(document, TextModes.getTextModeNames(), TextModes.getTextModePrefix());
        MathStyleSheet.wrapCommands(document, Phantoms.getPhantomNames(), Phantoms.getPhantomPrefix());
        MathStyleSheet.wrapCommands(document, Roots.getRootNames(), Roots.getRootPrefix());

        SubSupScripts.bracesInScripts(document);

        // structure
        MathStyleSheet.splitMathBlocks(document);
        MathStyleSheet.collapseSingleBlocks(document);
        Roots.wrapRoots(document);
        MatrixEnvironments.groupMatrices(document);
        LatexNormalizer.normalizeDocument(document);

        // conversion
        FunctionConverter.applyFunctions(document);
        BarConverter.applyBars(document);
        Spaces.replaceSpaces(document);

        // Styles run before fractions, so style markers are already gone from the sibling lists
        // when applyFractions takes the two siblings after a fraction marker as its arguments.
        StyleConverter.applyStyles(document);
        TextModes.applyTextModes(document);
        Phantoms.wrapPhantoms(document);
        document.applyStyle(document.getStyle());

        FractionConverter.applyFractions(document);
        SubSupScripts.groupScripts(document);
        SubSupScripts.convertLimitOperators(document);

        LatexNormalizer.normalizeDocument(document);
        MathStyleSheet.collapseSingleBlocks(document);
        MathStyleSheet.markTextRuns(document);
        // Slash fractions come last and take the siblings directly left and right of each "/" as
        // the earlier passes left them.
        FractionConverter.applySlashFractions(document);

        document.finish();
        document.setRootNodes(document.collectNodes());
        document.unescape();
        String result = document.render(0);

        return result;
    }

}
