package syvobex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syvobex.conversion.ConvertFromLatexToMathML;

/**
 * LaTeX to MathML: ConvertFromLatexToMathML.convertToMathML, its text passes and tree passes.
 * The output is compared without the indentation between tags.
 */
public class LatexToMathMLTest {

    private static final String INLINE = "<math mathvariant='italic' display='inline'>";

    private static String mml(String latex) {
        // Whitespace between tags and at the ends is dropped so the expected strings need no
        // indentation, but spaces inside text content stay.
        return ConvertFromLatexToMathML.convertToMathML(latex).replaceAll(">\\s+<", "><").trim();
    }

    private static String inline(String body) {
        return INLINE + body + "</math>";
    }

    @Test
    public void convertsFormulaWithOrWithoutDollars() {
        String expected = inline("<mfrac><mi>a</mi><mn>2</mn></mfrac>");
        assertEquals(expected, mml("\\frac{a}{2}"));
        // Dollars around a whole formula change nothing, and both forms give the inline math
        // element.
        assertEquals(expected, mml("$\\frac{a}{2}$"));
    }

    @Test
    public void fractionsTakeTheirTwoArguments() {
        assertEquals(inline("<mfrac><msup><mi>x</mi><mn>2</mn></msup><msub><mi>y</mi><mn>1</mn></msub></mfrac>"),
                mml("\\frac{x^2}{y_1}"));
        // a blank between the arguments is dropped, so both are still found
        assertEquals(inline("<mfrac><mi>a</mi><mi>b</mi></mfrac>"), mml("\\frac {a} {b}"));
        assertEquals(inline("<mfrac bevelled='true'><mn>1</mn><mn>2</mn></mfrac>"), mml("\\sfrac{1}{2}"));
        assertEquals(inline("<mfenced><mtable><mtr><mtd><mi>n</mi></mtd></mtr><mtr><mtd><mi>k</mi></mtd></mtr>"
                + "</mtable></mfenced>"), mml("\\binom{n}{k}"));
        // A slash makes a fraction of the siblings on either side of it.
        assertEquals(inline("<mfrac><mi>a</mi><mi>b</mi></mfrac>"), mml("a/b"));
        // the sibling after a slash fraction is still looked at: a second slash takes the fraction
        assertEquals(inline("<mfrac><mfrac><mi>a</mi><mi>b</mi></mfrac><mi>c</mi></mfrac>"), mml("a/b/c"));
    }

    @Test
    public void scriptsAndLimits() {
        // A subscript and a superscript on one base merge into a single msubsup, subscript first.
        assertEquals(inline("<msubsup><mi>x</mi><mi>i</mi><mn>2</mn></msubsup>"), mml("x_i^2"));
        // Without \limits the sum takes side scripts in an msubsup, and its operator is wrapped in
        // an mrow.
        assertEquals(inline("<msubsup><mrow><mo>&sum;</mo></mrow><mrow><mi>i</mi><mo>=</mo><mn>1</mn></mrow>"
                + "<mi>n</mi></msubsup><mi>i</mi>"), mml("\\sum_{i=1}^{n} i"));
        assertEquals(inline("<munderover><mo>&sum;</mo><mrow><mi>i</mi><mo>=</mo><mn>1</mn></mrow><mi>n</mi>"
                + "</munderover>"), mml("\\sum\\limits_{i=1}^n"));
        // \nolimits keeps the scripts of \int at its side.
        assertEquals(inline("<msubsup><mo>&int;</mo><mn>0</mn><mn>1</mn></msubsup>"), mml("\\int\\nolimits_0^1"));
        assertEquals(inline("<munder><mtext mathvariant='normal'>lim</mtext><mrow><mi>x</mi><mo>&rarr;</mo>"
                + "<mn>0</mn></mrow></munder><mi>x</mi>"), mml("\\lim_{x \\to 0} x"));
        // a second subscript needs mmultiscripts, its superscript slot stays empty
        assertEquals(inline("<mmultiscripts><mi>x</mi><mn>1</mn><mn>2</mn><mn>3</mn><none></none></mmultiscripts>"),
                mml("x_1^2_3"));
        // After mprescripts the subscript comes first, so \prescript{a}{b}{X} gives b before a.
        assertEquals(inline("<mmultiscripts><mi>X</mi><mprescripts></mprescripts><mi>b</mi><mi>a</mi>"
                + "</mmultiscripts>"), mml("\\prescript{a}{b}{X}"));
    }

    @Test
    public void rootsAndPhantomsKeepWhatTheyHold() {
        assertEquals(inline("<msup><mi>x</mi><mn>2</mn></msup><mo>+</mo><msqrt><mi>y</mi></msqrt>"),
                mml("x^2+\\sqrt{y}"));
        // The optional argument becomes the second child of mroot, after the radicand.
        assertEquals(inline("<mroot><mi>x</mi><mn>3</mn></mroot>"), mml("\\sqrt[3]{x}"));
        assertEquals(inline("<mroot><mrow><msup><mi>x</mi><mn>2</mn></msup><mo>+</mo><mn>1</mn></mrow>"
                + "<mi>n</mi></mroot>"), mml("\\sqrt[n]{x^2+1}"));
        // a lone built child (script, fraction) is not merged into the root or phantom
        assertEquals(inline("<msqrt><msup><mi>x</mi><mn>2</mn></msup></msqrt>"), mml("\\sqrt{x^2}"));
        assertEquals(inline("<msqrt><mfrac><mi>a</mi><mi>b</mi></mfrac></msqrt>"), mml("\\sqrt{\\frac{a}{b}}"));
        assertEquals(inline("<mphantom><msup><mi>x</mi><mn>2</mn></msup></mphantom>"), mml("\\phantom{x^2}"));
    }

    @Test
    public void matrixEnvironments() {
        assertEquals(inline("<mfenced><mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd></mtr>"
                + "<mtr><mtd><mn>3</mn></mtd><mtd><mn>4</mn></mtd></mtr></mtable></mfenced>"),
                mml("\\begin{pmatrix}1&2\\\\3&4\\end{pmatrix}"));
        // one row only
        assertEquals(inline("<mfenced open='[' close=']'><mtable><mtr><mtd><mi>a</mi></mtd><mtd><mi>b</mi></mtd>"
                + "</mtr></mtable></mfenced>"), mml("\\begin{bmatrix}a&b\\end{bmatrix}"));
        // cases aligns every cell left and has an empty closing fence.
        assertEquals(inline("<mfenced open='{' close=''><mtable><mtr><mtd columnalign='left'><mn>1</mn></mtd>"
                + "<mtd columnalign='left'><mi>x</mi><mo>&gt;</mo><mn>0</mn></mtd></mtr><mtr>"
                + "<mtd columnalign='left'><mn>0</mn></mtd><mtd columnalign='left'><mi>x</mi><mo>&le;</mo><mn>0</mn>"
                + "</mtd></mtr></mtable></mfenced>"), mml("\\begin{cases}1 & x>0\\\\0 & x\\le 0\\end{cases}"));
        // The bar in the column spec c|c becomes a solid line between the columns.
        assertEquals(inline("<mtable columnlines='solid'><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd></mtr>"
                + "</mtable>"), mml("\\begin{array}{c|c}1&2\\end{array}"));
        // an end command that closes the input reads as one followed by more text
        assertEquals(mml("$A$ \\begin{bmatrix}1\\end{bmatrix} "), mml("$A$ \\begin{bmatrix}1\\end{bmatrix}"));
    }

    @Test
    public void leftRightBecomeFences() {
        assertEquals(inline("<mfenced open='(' close=')'><mi>x</mi></mfenced>"), mml("\\left( x \\right)"));
        assertEquals(inline("<msup><mfenced open='(' close=')'><mrow><mi>a</mi><mo>+</mo><mi>b</mi></mrow></mfenced>"
                + "<mn>2</mn></msup>"), mml("\\left( a+b \\right)^2"));
        // nested, command delimiters, the empty delimiter "."
        assertEquals(inline("<mfenced open='&lang;' close=''><mfenced open='[' close=']'><mfrac><mi>a</mi><mi>b</mi>"
                + "</mfrac></mfenced></mfenced>"), mml("\\left\\langle \\left[\\frac{a}{b}\\right] \\right."));
        // a matrix body that starts with a fence is not read as a column spec
        assertEquals(inline("<mfenced><mtable><mtr><mtd><mfenced open='|' close='|'><mi>x</mi></mfenced></mtd>"
                + "<mtd><mn>2</mn></mtd></mtr></mtable></mfenced>"),
                mml("\\begin{pmatrix}\\left|x\\right|&2\\end{pmatrix}"));
        // plain parentheses stay operators that do not stretch
        assertEquals(inline("<mi>f</mi><mo maxsize='1'>(</mo><mi>x</mi><mo maxsize='1'>)</mo>"), mml("f(x)"));
    }

    @Test
    public void stylesTextModeAndFunctions() {
        assertEquals(inline("<mi mathvariant='bold'>v</mi>"), mml("\\mathbf{v}"));
        assertEquals(inline("<mi mathvariant='double-struck'>R</mi>"), mml("\\mathbb{R}"));
        assertEquals(inline("<mrow mathvariant='bold'><mi>x</mi><mo>+</mo><mi>y</mi></mrow>"), mml("\\mathbf{x+y}"));
        // The colour goes onto the token itself as mathcolor, with no extra wrapper.
        assertEquals(inline("<mi mathcolor='red'>x</mi>"), mml("\\textcolor{red}{x}"));
        // the text keeps its trailing space; > is escaped
        assertEquals(inline("<mtext>if&nbsp;</mtext><mi>x</mi><mo>&gt;</mo><mn>0</mn>"), mml("\\text{if } x>0"));
        assertEquals(inline("<mtext mathvariant='bold'>bold</mtext>"), mml("\\textbf{bold}"));
        // Known function names become upright mtext, not a run of mi letters.
        assertEquals(inline("<mtext mathvariant='normal'>sin</mtext><mi>x</mi>"), mml("\\sin x"));
        // a longer command is kept whole like any unknown one, not split after the function name sec
        assertEquals(inline("<mo maxsize='1'>\\</mo><mi>s</mi><mi>e</mi><mi>c</mi><mi>h</mi><mi>x</mi>"), mml("\\sech x"));
        assertEquals(inline("<mover><mi>x</mi><mo accent='true'>&oline;</mo></mover>"), mml("\\bar{x}"));
    }

    @Test
    public void spacesAndLineBreaks() {
        // Each space command has its own width: \quad 1em, \; thick, \, thin, \! negative thin.
        assertEquals(inline("<mi>a</mi><mspace width='1em'></mspace><mi>b</mi><mspace width='thickmathspace'>"
                + "</mspace><mi>c</mi><mspace width='thinmathspace'></mspace><mi>d</mi>"
                + "<mspace width='negativethinmathspace'></mspace><mi>e</mi>"), mml("a \\quad b \\; c \\, d \\! e"));
        // The Java string \\\\ is the LaTeX line break \\, which becomes an mspace with linebreak
        // newline.
        assertEquals(inline("<mi>x</mi><mspace linebreak='newline'></mspace><mi>y</mi>"), mml("x \\\\ y"));
        // several space commands in the text around the math, each split once and in order
        assertEquals("<math display='block'><mtext>a</mtext><mspace width='thinmathspace'></mspace><mtext>&nbsp;b</mtext>"
                + "<mspace width='1em'></mspace><mtext>&nbsp;c&nbsp;</mtext>"
                + "<mstyle mathvariant='italic' displaystyle='false'><mi>x</mi></mstyle></math>",
                mml("a\\, b\\quad c $x$"));
    }

    @Test
    public void displayAndInlineMath() {
        // $$ and \[ give display block, while $ and \( give inline.
        assertEquals("<math mathvariant='italic' display='block'><mi>x</mi><mo>+</mo><mn>1</mn></math>", mml("$$x+1$$"));
        assertEquals("<math mathvariant='italic' display='block'><mi>x</mi></math>", mml("\\[x\\]"));
        assertEquals(inline("<mi>x</mi><mo>+</mo><mn>1</mn>"), mml("$x+1$"));
        assertEquals(inline("<mi>x</mi>"), mml("\\(x\\)"));
        // Text around math makes the whole a block, each formula becomes an mstyle with
        // displaystyle false, and spaces in the text become &nbsp;.
        assertEquals("<math display='block'><mstyle mathvariant='italic' displaystyle='false'><mi>a</mi></mstyle>"
                + "<mtext>&nbsp;and&nbsp;</mtext><mstyle mathvariant='italic' displaystyle='false'><mi>b</mi>"
                + "</mstyle></math>", mml("$a$ and $b$"));
        // an equation gets a labelled row: the label as text, then the formula
        assertEquals("<math display='block'><mtable columnalign='left'><mlabeledtr><mtd><mtext>( 1 )</mtext></mtd><mtd>"
                + "<mspace width='80'></mspace><mstyle mathvariant='italic'><mi>E</mi><mo>=</mo><mi>m</mi>"
                + "<msup><mi>c</mi><mn>2</mn></msup></mstyle></mtd></mlabeledtr></mtable></math>",
                mml("\\begin{equation} E=mc^2 \\end{equation}"));
    }

    @Test
    public void tokensNumbersAndSymbols() {
        // A point between digits stays in the number, but between letters it is an operator.
        assertEquals(inline("<mn>10.5</mn><mo>+</mo><mn>3</mn>"), mml("10.5+3"));
        assertEquals(inline("<mi>a</mi><mo>.</mo><mi>b</mi>"), mml("a.b"));
        assertEquals(inline("<mi>&alpha;</mi><mo>+</mo><mi>&beta;</mi>"), mml("\\alpha+\\beta"));
        // a command that ends the input is replaced too
        assertEquals("<math display='block'><mstyle mathvariant='italic' displaystyle='false'><mi>x</mi></mstyle>"
                + "<mtext>&nbsp;&alpha;</mtext></math>", mml("$x$ \\alpha"));
        // < and \le come out as entities so the output stays well-formed XML.
        assertEquals(inline("<mi>x</mi><mo>&lt;</mo><mi>y</mi><mo>&le;</mo><mi>z</mi>"), mml("x < y \\le z"));
        // "\&" is the character, escaped in an operator and in text (a bare "&" is no XML)
        assertEquals(inline("<mi>a</mi><mo>&amp;</mo><mi>b</mi><mtext>x &amp; y</mtext>"), mml("a \\& b \\text{x \\& y}"));
        // the other escaped characters too, with no stray backslash; "\{" opens no group, "\_" no script,
        // "\$" is no math delimiter
        assertEquals(inline("<mn>50</mn><mo>%</mo><mi>a</mi><mo>_</mo><mi>b</mi><mo maxsize='1'>{</mo><mi>x</mi>"
                + "<mo maxsize='1'>}</mo><mo>$</mo><mtext>{c}_%</mtext>"), mml("50\\% a\\_b \\{x\\} \\$ \\text{\\{c\\}\\_\\%}"));
    }
}
