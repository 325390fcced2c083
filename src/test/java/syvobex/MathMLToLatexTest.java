package syvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import syvobex.conversion.ConvertFromMathMLToLatex;

/**
 * MathML to LaTeX (ConvertFromMathMLToLatex.convertToLatex): the job itself, then the rules it
 * rests on (scripts, accents, fences, tables and stacks, entity escapes, styles, content MathML,
 * the error path).
 */
public class MathMLToLatexTest {

    /** Converts a formula body and returns the LaTeX inside the writer's "$ ... $". */
    private static String latex(final String body) {
        // Every case is wrapped in a bare math element, so the expected strings can hold only the
        // formula body.
        final String out = ConvertFromMathMLToLatex.convertToLatex("<math>" + body + "</math>");
        // The writer's output is the failure message, so a missing "$ " or " $" shows what
        // actually came back.
        assertTrue(out, out.startsWith("$ ") && out.endsWith(" $"));
        // Cutting two characters from each end drops the delimiters, and then runs of whitespace
        // become one space, so the expectations never depend on the writer's layout. For example,
        // "$ x^2 $" has 7 characters, and substring(2, 5) gives "x^2". A doubled space in the
        // writer's output is hidden by this.
        return out.substring(2, out.length() - 2).trim().replaceAll("\\s+", " ");
    }

    @Test
    public void convertsAFormulaToLatexInMathMode() {
        // Only this case compares the full output with the delimiters included. It also sends the
        // MathML namespace declaration through the writer.
        assertEquals("$ \\frac{a}{2} $", ConvertFromMathMLToLatex.convertToLatex(
                "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mfrac><mi>a</mi><mn>2</mn></mfrac></math>"));
    }

    @Test
    public void scriptsKeepBaseSubAndSupApart() {
        assertEquals("x^2", latex("<msup><mi>x</mi><mn>2</mn></msup>"));
        assertEquals("x_i", latex("<msub><mi>x</mi><mi>i</mi></msub>"));
        assertEquals("x_i^2", latex("<msubsup><mi>x</mi><mi>i</mi><mn>2</mn></msubsup>"));
        // A script of several tokens stays one group.
        assertEquals("e^{- x} a_{ij}", latex("<msup><mi>e</mi><mrow><mo>-</mo><mi>x</mi></mrow></msup>"
                + "<msub><mi>a</mi><mrow><mi>i</mi><mi>j</mi></mrow></msub>"));
        // A script or base of several tokens is braced even when it starts with a command.
        assertEquals("x^{\\alpha + \\beta} {\\alpha x}^2", latex("<msup><mi>x</mi><mrow><mi>&alpha;</mi><mo>+</mo>"
                + "<mi>&beta;</mi></mrow></msup><msup><mrow><mi>&alpha;</mi><mi>x</mi></mrow><mn>2</mn></msup>"));
        // Post-scripts are sub then sup in MathML; pre-scripts after mprescripts.
        assertEquals("\\prescript{d}{c}{X}^b_a", latex("<mmultiscripts><mi>X</mi><mi>a</mi><mi>b</mi>"
                + "<mprescripts/><mi>c</mi><mi>d</mi></mmultiscripts>"));
    }

    @Test
    public void rootsAndFractionsNest() {
        assertEquals("\\sqrt{x + 1}", latex("<msqrt><mi>x</mi><mo>+</mo><mn>1</mn></msqrt>"));
        assertEquals("\\sqrt[n]{x + 1}", latex("<mroot><mrow><mi>x</mi><mo>+</mo><mn>1</mn></mrow><mi>n</mi></mroot>"));
        assertEquals("\\sqrt{\\frac{a + b}{c - d}}", latex("<msqrt><mfrac><mrow><mi>a</mi><mo>+</mo><mi>b</mi></mrow>"
                + "<mrow><mi>c</mi><mo>-</mo><mi>d</mi></mrow></mfrac></msqrt>"));
    }

    @Test
    public void underOverPutsLimitsOnceEach() {
        // A movable-limits operator keeps its limits under and over it.
        assertEquals("\\sum\\limits_{i = 1}^n a_i", latex("<munderover><mo>&sum;</mo><mrow><mi>i</mi><mo>=</mo>"
                + "<mn>1</mn></mrow><mi>n</mi></munderover><msub><mi>a</mi><mi>i</mi></msub>"));
        // Any other base: one subscript and one superscript (no double superscript).
        assertEquals("\\int_0^1 f", latex("<munderover><mo>&int;</mo><mn>0</mn><mn>1</mn></munderover><mi>f</mi>"));
        // An operator named like a function is its command.
        assertEquals("\\lim_{n \\rightarrow \\infty}", latex("<munder><mo>lim</mo><mrow><mi>n</mi><mo>&rarr;</mo>"
                + "<mi>&infin;</mi></mrow></munder>"));
        // The same integral written with msubsup gets \nolimits. The munderover case above writes
        // bare scripts instead.
        assertEquals("\\int\\nolimits_0^1", latex("<msubsup><mo>&int;</mo><mn>0</mn><mn>1</mn></msubsup>"));
    }

    @Test
    public void overScriptsBecomeAccentsBarsAndBraces() {
        assertEquals("\\hat{x}", latex("<mover accent=\"true\"><mi>x</mi><mo>^</mo></mover>"));
        assertEquals("\\dot{xy}", latex("<mover accent=\"true\"><mrow><mi>x</mi><mi>y</mi></mrow><mo>&#x2D9;</mo></mover>"));
        assertEquals("\\bar{x}", latex("<mover accent=\"true\"><mi>x</mi><mo>&#xAF;</mo></mover>"));
        assertEquals("\\bar{x}", latex("<mover><mi>x</mi><mo>&OverBar;</mo></mover>"));
        assertEquals("\\vec{x}", latex("<mover accent=\"true\"><mi>x</mi><mo>&rarr;</mo></mover>"));
        // Braces by their MathML 3 entities (U+23DE/U+23DF) and their MathML 2 codes.
        assertEquals("\\overbrace{x}", latex("<mover><mi>x</mi><mo>&OverBrace;</mo></mover>"));
        assertEquals("\\overbrace{x}", latex("<mover><mi>x</mi><mo>&#xFE37;</mo></mover>"));
        assertEquals("\\underbrace{x}", latex("<munder><mi>x</mi><mo>&UnderBrace;</mo></munder>"));
        // A plain underscore under the base becomes an underline, not a brace or a subscript.
        assertEquals("\\underline{x}", latex("<munder><mi>x</mi><mo>_</mo></munder>"));
        assertEquals("\\underbrace{a + b}", latex("<munder><mrow><mi>a</mi><mo>+</mo><mi>b</mi></mrow><mo>&#xFE38;</mo></munder>"));
        // Not an accent: an upper limit.
        assertEquals("x^n", latex("<mover><mi>x</mi><mi>n</mi></mover>"));
    }

    @Test
    public void fencesStretchAroundTheirContent() {
        assertEquals("\\left( a, b \\right)", latex("<mfenced><mi>a</mi><mi>b</mi></mfenced>"));
        assertEquals("\\left[ a; b \\right]", latex("<mfenced open=\"[\" close=\"]\" separators=\";\"><mi>a</mi><mi>b</mi></mfenced>"));
        assertEquals("\\left\\{ a \\right\\}", latex("<mfenced open=\"{\" close=\"}\"><mi>a</mi></mfenced>"));
        assertEquals("\\left\\langle a \\right\\rangle", latex("<mfenced open=\"&lang;\" close=\"&rang;\"><mi>a</mi></mfenced>"));
        // An empty fence is the invisible delimiter.
        assertEquals("\\left( a \\right.", latex("<mfenced open=\"(\" close=\"\"><mi>a</mi></mfenced>"));
        // Stretchy fence operators (dictionary or fence attribute) that open and close a row stretch
        // too; an inner, lone or non-stretchy one stays as it stands.
        assertEquals("{\\left( a + b \\right)}^2", latex("<msup><mrow><mo>(</mo><mi>a</mi><mo>+</mo><mi>b</mi><mo>)</mo></mrow><mn>2</mn></msup>"));
        // Three rows run together with no space between them: escaped braces, then bars, then
        // arrows that stretch only because of their fence attribute.
        assertEquals("\\left\\{ a \\right\\}\\left| x \\right|\\left\\uparrow y \\right\\downarrow", latex("<mrow><mo>{</mo><mi>a</mi>"
                + "<mo>}</mo></mrow><mrow><mo>|</mo><mi>x</mi><mo>|</mo></mrow><mrow><mo fence=\"true\">&uarr;</mo><mi>y</mi><mo fence=\"true\">&darr;</mo></mrow>"));
        // The expected text is the three rows side by side: "f(x)", then "(a", then "(b)".
        assertEquals("f(x)(a(b)", latex("<mrow><mi>f</mi><mo>(</mo><mi>x</mi><mo>)</mo></mrow><mrow><mo>(</mo><mi>a</mi></mrow>"
                + "<mrow><mo stretchy=\"false\">(</mo><mi>b</mi><mo>)</mo></mrow>"));
    }

    @Test
    public void tablesAndStacksWriteRowsAndCells() {
        final String cells = "<mtr><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr><mtr><mtd><mn>0</mn></mtd><mtd><mn>1</mn></mtd></mtr>";
        // Two cells per row give the column spec "cc". Rows are split by "\\\\" and cells by "&".
        assertEquals("\\begin{array}{cc}1 & 0 \\\\ 0 & 1\\end{array}", latex("<mtable>" + cells + "</mtable>"));
        // The fence stretches around the whole array, not around each cell.
        assertEquals("\\left( \\begin{array}{cc}1 & 0 \\\\ 0 & 1\\end{array} \\right)",
                latex("<mfenced><mtable>" + cells + "</mtable></mfenced>"));
        // A stack: plain children and msrow rows are rows, an msgroup gives its rows, msline and
        // mscarries give none.
        assertEquals("\\begin{array}{r}123 \\\\ + 45 \\\\ 168\\end{array}",
                latex("<mstack><mn>123</mn><msrow><mo>+</mo><mn>45</mn></msrow><msline/><mn>168</mn></mstack>"));
        // The carry row and the line write nothing. The group gives 24, and its msrow gives 3,
        // each as a row of its own. The column spec stays a single "r".
        assertEquals("\\begin{array}{r}19 \\\\ 24 \\\\ 3\\end{array}", latex("<mstack><mscarries><mn>1</mn></mscarries>"
                + "<mn>19</mn><msline/><msgroup><mn>24</mn><msrow><mn>3</mn></msrow></msgroup></mstack>"));
    }

    @Test
    public void entitiesBecomeCommandsAndSpecialCharactersAreEscaped() {
        assertEquals("a + b = 3", latex("<mrow><mi>a</mi><mo>+</mo><mi>b</mi><mo>=</mo><mn>3</mn></mrow>"));
        assertEquals("\\alpha \\times \\beta", latex("<mi>&alpha;</mi><mo>&times;</mo><mi>&#x3B2;</mi>"));
        // U+2212 is the minus sign of MathML.
        assertEquals("a - b", latex("<mi>a</mi><mo>&minus;</mo><mi>b</mi>"));
        // Invisible times and function application write nothing; a function name gets its command.
        assertEquals("ab\\sin x", latex("<mi>a</mi><mo>&InvisibleTimes;</mo><mi>b</mi><mi>sin</mi><mo>&#x2061;</mo><mi>x</mi>"));
        // Each of the six characters is escaped with a backslash. The spaces after \& and \% are
        // the writer's own and survive the whitespace collapse.
        assertEquals("\\{\\}\\& \\% \\#\\$", latex("<mo>{</mo><mo>}</mo><mo>&amp;</mo><mo>%</mo><mo>#</mo><mo>$</mo>"));
        // Inside \text the underscore and the ampersand are escaped too.
        assertEquals("\\text{a\\_b \\& c}", latex("<mtext>a_b &amp; c</mtext>"));
        // the spaces that no-break spaces hold stay inside \text
        assertEquals("x\\text{ if }x > 0", latex("<mi>x</mi><mtext>&nbsp;if&nbsp;</mtext><mi>x</mi><mo>&gt;</mo><mn>0</mn>"));
    }

    @Test
    public void mathvariantAndColorWrapTheToken() {
        assertEquals("\\mathbf{x} + \\mathbf{2}", latex("<mi mathvariant=\"bold\">x</mi><mo>+</mo><mn mathvariant=\"bold\">2</mn>"));
        assertEquals("\\mathbf{y}", latex("<mstyle mathvariant=\"bold\"><mi>y</mi></mstyle>"));
        assertEquals("\\mathit{x}\\mathbb{R}", latex("<mi mathvariant=\"italic\">x</mi><mi mathvariant=\"double-struck\">R</mi>"));
        assertEquals("\\textcolor{red}{x}", latex("<mi mathcolor=\"red\">x</mi>"));
    }

    @Test
    public void contentMathMLIsRenderedAsPresentation() {
        assertEquals("x + 1", latex("<apply><plus/><ci>x</ci><cn>1</cn></apply>"));
        // The decoded "<" stays bare inside \mathrm. The three-character name is set upright,
        // while the single x above is not.
        assertEquals("\\mathrm{a<b} + 1", latex("<apply><plus/><ci>a&lt;b</ci><cn>1</cn></apply>"));
        assertEquals("\\frac{x}{2}", latex("<apply><divide/><ci>x</ci><cn>2</cn></apply>"));
        // In content MathML the degree comes before the operand, but it becomes the optional
        // argument of \sqrt.
        assertEquals("\\sqrt[3]{x}", latex("<apply><root/><degree><cn>3</cn></degree><ci>x</ci></apply>"));
        // the operand after a minus keeps the brackets its meaning needs
        assertEquals("a - \\left( b + c \\right)", latex("<apply><minus/><ci>a</ci><apply><plus/><ci>b</ci><ci>c</ci></apply></apply>"));
        // a vector applied to an argument is written as the vector before it
        assertEquals("\\left( \\begin{array}{c}a \\\\ b\\end{array} \\right)\\left( x \\right)",
                latex("<apply><vector><ci>a</ci><ci>b</ci></vector><ci>x</ci></apply>"));
        // a share is replaced by a copy of its target; one without a target by an error whose text
        // keeps its markup characters as text
        assertEquals("x + x + \\textcolor{red}{\\text{No element with Id=b<c}}",
                latex("<apply><plus/><ci id='a'>x</ci><share href='#a'/><share href='#b&lt;c'/></apply>"));
    }

    @Test
    public void contentCalculusWritesItsOrdersAndOperands() {
        // the total order of a partial derivative counts a variable without a degree as one
        assertEquals("\\frac{\\partial^3 f}{\\partial x^2 \\partial y}", latex("<apply><partialdiff/><bvar><ci>x</ci>"
                + "<degree><cn>2</cn></degree></bvar><bvar><ci>y</ci></bvar><ci>f</ci></apply>"));
        // A symbolic degree makes the total order a sum: n for x plus one for y, written as n + 1.
        assertEquals("\\frac{\\partial^{n + 1} f}{\\partial x^n \\partial y}", latex("<apply><partialdiff/><bvar><ci>x</ci>"
                + "<degree><ci>n</ci></degree></bvar><bvar><ci>y</ci></bvar><ci>f</ci></apply>"));
        // with a list of variable indexes the total order is the length of the list
        assertEquals("\\frac{\\partial^2 f}{\\partial x^2}", latex("<apply><partialdiff/><list><cn>1</cn><cn>1</cn></list>"
                + "<lambda><bvar><ci>x</ci></bvar><ci>f</ci></lambda></apply>"));
        // a lambda without items writes nothing instead of failing the formula
        assertEquals("", latex("<apply><csymbol cd='calculus1'>partialdiffdegree</csymbol><list><cn>1</cn></list>"
                + "<cn>1</cn><lambda/></apply>"));
        // the lone item of a lambda is the integrand
        assertEquals("\\int f", latex("<apply><int/><lambda><ci>f</ci></lambda></apply>"));
    }

    @Test
    public void inputThatIsNotWellFormedGivesTheErrorFormula() {
        // Each of these calls fails in a different way and gets the same fixed text instead of an
        // exception. The failures are an unclosed math element, text with no markup, a mismatched
        // end tag and an unquoted attribute value.
        assertEquals("$ Error $", ConvertFromMathMLToLatex.convertToLatex("<math><mi>x</mi>"));
        assertEquals("$ Error $", ConvertFromMathMLToLatex.convertToLatex("a + b"));
        assertEquals("$ Error $", ConvertFromMathMLToLatex.convertToLatex("<math><mi>x</mo></math>"));
        assertEquals("$ Error $", ConvertFromMathMLToLatex.convertToLatex("<math><mi a=1>x</mi></math>"));
    }
}
