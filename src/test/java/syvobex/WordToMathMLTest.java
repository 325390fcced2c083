/*
 * These tests build minimal .docx packages in memory, with OMML formulas written the way Word
 * writes them, and pass them through ConvertFromWordToMathML's file or stream entry point. Each
 * test then compares the whitespace-collapsed MathML with an exact expected string. The helpers
 * build on one another: r makes a run, docx wraps each formula in its own paragraph inside a zip,
 * convert converts and flattens the result, and one strips the outer math and mrow. One test
 * clears the static operators field of OmmlToMathml by reflection, because that state is shared
 * across runs in the same JVM.
 */
package syvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syvobex.conversion.ConvertFromWordToMathML;
import syvobex.conversion.dispatch.OmmlToMathml;

/** Word .docx (OMML written the way Word writes it) -> MathML. */
public class WordToMathMLTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so .docx files made
     * with newFile do not outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These are the run properties Word puts on math runs (the Cambria Math font and italic). No
     * expected output carries them, so the converter must ignore them.
     */
    private static final String RPR = "<w:rPr><w:rFonts w:ascii=\"Cambria Math\" w:hAnsi=\"Cambria Math\"/><w:i/></w:rPr>";
    /**
     * Control properties with the same run properties. They go into every structure's property
     * element (fPr, sSupPr, radPr, and so on) so the input matches Word's.
     */
    private static final String CTRL = "<m:ctrlPr>" + RPR + "</m:ctrlPr>";

    /**
     * The text is inserted without escaping, so callers write XML entities themselves: r("x&lt;1")
     * gives an m:t whose parsed text is x<1.
     */
    private static String r(String text) {
        return "<m:r>" + RPR + "<m:t>" + text + "</m:t></m:r>";
    }

    /**
     * Each part is written as UTF-8, and the entry is closed before the next putNextEntry starts a
     * new one.
     */
    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A .docx whose body holds one paragraph of text and display math per formula. */
    private static byte[] docx(String... formulas) throws IOException {
        // Each formula gets its own paragraph with a leading text run, so the converter has to
        // pick math out of mixed content. With no formulas, the body holds only sectPr.
        StringBuilder body = new StringBuilder();
        for (String f : formulas) {
            body.append("<w:p><w:r><w:t xml:space=\"preserve\">Text </w:t></w:r><m:oMathPara><m:oMath>")
                    .append(f).append("</m:oMath></m:oMathPara></w:p>");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The package holds just two parts, content types with a single xml default and the
            // document, and no relationship parts.
            entry(zip, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\""
                    + "http://schemas.openxmlformats.org/package/2006/content-types\"><Default Extension=\"xml\" "
                    + "ContentType=\"application/xml\"/></Types>");
            // The root declares both the w and m prefixes so that every element in the body
            // resolves to its namespace.
            entry(zip, "word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                    + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" "
                    + "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><w:body>" + body
                    + "<w:sectPr/></w:body></w:document>");
        }
        // This runs after try-with-resources has closed the zip stream, which is what writes the
        // central directory. Reading the bytes inside the try would give an incomplete archive.
        return bytes.toByteArray();
    }

    /**
     * Only whitespace between a closing and an opening angle bracket is removed, so "<mi>a</mi>\n
     * <mn>2</mn>" becomes "<mi>a</mi><mn>2</mn>" while spaces inside text nodes stay.
     */
    private static String flat(String mathml) {
        return mathml.replaceAll(">\\s+<", "><").trim();
    }

    /** Through the stream entry point; the name is only the document's name. */
    private static String convert(String... formulas) throws IOException {
        return flat(ConvertFromWordToMathML.getMathMLFromDocStream(new ByteArrayInputStream(docx(formulas)), "test.docx"));
    }

    /** One formula, without the math element and the fragment's mrow around it. */
    private static String one(String formula) throws IOException {
        String out = convert(formula);
        // The whole output is used as the failure message, so a mismatch shows what actually came
        // back.
        assertTrue(out, out.startsWith("<math><mrow>") && out.endsWith("</mrow></math>"));
        // For example, "<math><mrow><mi>x</mi></mrow></math>" becomes "<mi>x</mi>".
        return out.substring("<math><mrow>".length(), out.length() - "</mrow></math>".length());
    }

    @Test
    public void docFileGivesMathMLOfEachFormula() throws IOException {
        File file = tmp.newFile("formulas.docx");
        Files.write(file.toPath(), docx(
                "<m:f><m:fPr>" + CTRL + "</m:fPr><m:num>" + r("a") + "</m:num><m:den>" + r("2") + "</m:den></m:f>",
                "<m:sSup><m:sSupPr>" + CTRL + "</m:sSupPr><m:e>" + r("x") + "</m:e><m:sup>" + r("2") + "</m:sup></m:sSup>"));
        // The expected output is a single math element: each formula sits in its own mrow, and an
        // mspace newline separates the two.
        assertEquals("<math><mrow><mfrac><mi>a</mi><mn>2</mn></mfrac></mrow><mspace linebreak='newline'/>"
                + "<mrow><msup><mi>x</mi><mn>2</mn></msup></mrow></math>",
                flat(ConvertFromWordToMathML.getMathMLFromDocFile(file.getPath())));
    }

    @Test
    public void documentsWithoutMathOrNotZip() throws IOException {
        // A document with no formulas is expected to give an empty math element rather than an
        // error.
        assertEquals("<math></math>", convert());
        File bad = tmp.newFile("bad.docx");
        Files.write(bad.toPath(), "not a zip".getBytes(StandardCharsets.US_ASCII));
        try {
            ConvertFromWordToMathML.getMathMLFromDocFile(bad.getPath());
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail("a file that is not a zip must fail");
        } catch (RuntimeException e) {
            // The test requires the underlying IOException to arrive wrapped as the cause of an
            // unchecked exception.
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void streamIsReadAsUtf8AcrossBufferBoundaries() throws IOException {
        // 3-byte characters over 1200 bytes: some 512-byte reads end inside a character
        StringBuilder text = new StringBuilder();
        // 400 characters of 3 bytes each make 1200 bytes. The expected single mi fails if any
        // character split across reads is decoded wrongly.
        for (int i = 0; i < 400; i++) text.append('\u4e2d');
        assertEquals("<mi>" + text + "</mi>", one(r(text.toString())));
    }

    @Test
    public void runsBecomeTokens() throws IOException {
        // The run's text is split by kind into mi, mo and mn, and the operator comes back still
        // escaped.
        assertEquals("<mrow><mi>x</mi><mo>&lt;</mo><mn>1</mn></mrow>", one(r("x&lt;1")));
        assertEquals("<mrow><mi>a</mi><mo>&amp;</mo><mi>b</mi></mrow>", one(r("a&amp;b")));
        // zero width no-break spaces are dropped, two in a row too
        assertEquals("<mi>ab</mi>", one(r("a&#65279;&#65279;b")));
        // This run has no run properties. Its preserved spaces are expected as &nbsp; inside
        // mtext, and the text is not split into tokens.
        assertEquals("<mtext>&nbsp;a&amp;b&nbsp;</mtext>", one("<m:r><m:t xml:space=\"preserve\"> a&amp;b </m:t></m:r>"));
        // The plain style m:sty p on the function name is expected to give mtext with mathvariant
        // normal, followed by the argument.
        assertEquals("<mrow><mtext mathvariant='normal'>sin</mtext><mi>x</mi></mrow>",
                one("<m:func><m:funcPr>" + CTRL + "</m:funcPr><m:fName><m:r><m:rPr><m:sty m:val=\"p\"/></m:rPr>" + RPR
                        + "<m:t>sin</m:t></m:r></m:fName><m:e>" + r("x") + "</m:e></m:func>"));
    }

    @Test
    public void fractions() throws IOException {
        // This string includes the closing m:f tag, so each case only supplies the opening tag and
        // its fPr.
        String parts = "<m:num>" + r("a") + "</m:num><m:den>" + r("b") + "</m:den></m:f>";
        assertEquals("<mfrac><mi>a</mi><mi>b</mi></mfrac>", one("<m:f><m:fPr>" + CTRL + "</m:fPr>" + parts));
        // The fraction type selects the form: lin gives bevelled, noBar gives linethickness 0, and
        // no type gives a plain mfrac.
        assertEquals("<mfrac bevelled='true'><mi>a</mi><mi>b</mi></mfrac>",
                one("<m:f><m:fPr><m:type m:val=\"lin\"/>" + CTRL + "</m:fPr>" + parts));
        assertEquals("<mfrac linethickness='0'><mi>a</mi><mi>b</mi></mfrac>",
                one("<m:f><m:fPr><m:type m:val=\"noBar\"/>" + CTRL + "</m:fPr>" + parts));
    }

    @Test
    public void scripts() throws IOException {
        assertEquals("<msub><mi>y</mi><mi>i</mi></msub>",
                one("<m:sSub><m:sSubPr>" + CTRL + "</m:sSubPr><m:e>" + r("y") + "</m:e><m:sub>" + r("i") + "</m:sub></m:sSub>"));
        assertEquals("<msubsup><mi>y</mi><mi>i</mi><mn>2</mn></msubsup>",
                one("<m:sSubSup><m:sSubSupPr>" + CTRL + "</m:sSubSupPr><m:e>" + r("y") + "</m:e><m:sub>" + r("i")
                        + "</m:sub><m:sup>" + r("2") + "</m:sup></m:sSubSup>"));
        // an empty base keeps its slot
        assertEquals("<msup><mrow /><mn>2</mn></msup>",
                one("<m:sSup><m:sSupPr>" + CTRL + "</m:sSupPr><m:e></m:e><m:sup>" + r("2") + "</m:sup></m:sSup>"));
    }

    @Test
    public void radicals() throws IOException {
        // With degHide set to 1 and an empty deg, the expected result is msqrt.
        assertEquals("<msqrt><mi>x</mi></msqrt>",
                one("<m:rad><m:radPr><m:degHide m:val=\"1\"/>" + CTRL + "</m:radPr><m:deg/><m:e>" + r("x") + "</m:e></m:rad>"));
        // OMML puts deg before e, but mroot takes the base first and the index second, so the
        // order is swapped.
        assertEquals("<mroot><mi>y</mi><mn>3</mn></mroot>",
                one("<m:rad><m:radPr>" + CTRL + "</m:radPr><m:deg>" + r("3") + "</m:deg><m:e>" + r("y") + "</m:e></m:rad>"));
        // a base of several elements is one mrow, so the degree stays the index
        assertEquals("<mroot><mrow><mi>y</mi><msup><mi>x</mi><mn>2</mn></msup></mrow><mn>3</mn></mroot>",
                one("<m:rad><m:radPr>" + CTRL + "</m:radPr><m:deg>" + r("3") + "</m:deg><m:e>" + r("y")
                        + "<m:sSup><m:sSupPr>" + CTRL + "</m:sSupPr><m:e>" + r("x") + "</m:e><m:sup>" + r("2")
                        + "</m:sup></m:sSup></m:e></m:rad>"));
    }

    /**
     * props are placed ahead of CTRL inside naryPr, and the base is always r("k"). An empty sub or
     * sup string still leaves its empty element in place.
     */
    private static String nary(String props, String sub, String sup) {
        return "<m:nary><m:naryPr>" + props + CTRL + "</m:naryPr><m:sub>" + sub + "</m:sub><m:sup>" + sup
                + "</m:sup><m:e>" + r("k") + "</m:e></m:nary>";
    }

    @Test
    public void naryOperators() throws IOException {
        // With undOvr the limits go under and over the operator. "k=1" becomes an mrow of three
        // tokens, and the base follows as a sibling, not as a child of munderover.
        assertEquals("<munderover><mo>&sum;</mo><mrow><mi>k</mi><mo>=</mo><mn>1</mn></mrow><mi>n</mi></munderover><mi>k</mi>",
                one(nary("<m:chr m:val=\"\u2211\"/><m:limLoc m:val=\"undOvr\"/>", r("k=1"), r("n"))));
        // The subSup location gives msubsup instead of munderover.
        assertEquals("<msubsup><mo>&sum;</mo><mn>0</mn><mi>n</mi></msubsup><mi>k</mi>",
                one(nary("<m:chr m:val=\"\u2211\"/><m:limLoc m:val=\"subSup\"/>", r("0"), r("n"))));
        // Word writes the hide flags as "1"; no chr is an integral
        assertEquals("<munder><mo>&sum;</mo><mi>S</mi></munder><mi>k</mi>",
                one(nary("<m:chr m:val=\"\u2211\"/><m:limLoc m:val=\"undOvr\"/><m:supHide m:val=\"1\"/>", r("S"), "")));
        // With both limits hidden, only the bare operator is left, with no script element around
        // it.
        assertEquals("<mo>&int;</mo><mi>k</mi>",
                one(nary("<m:subHide m:val=\"1\"/><m:supHide m:val=\"1\"/>", "", "")));
    }

    @Test
    public void delimiters() throws IOException {
        // Without begChr and endChr the expected fences are parentheses. A single e becomes one
        // mrow child.
        assertEquals("<mfenced open='(' close=')'><mrow><mi>a</mi><mo>+</mo><mi>b</mi></mrow></mfenced>",
                one("<m:d><m:dPr>" + CTRL + "</m:dPr><m:e>" + r("a+b") + "</m:e></m:d>"));
        // Two e elements become two children of mfenced, with '|' as the separator.
        assertEquals("<mfenced open='[' close=']' separators='|'><mi>a</mi><mi>b</mi></mfenced>",
                one("<m:d><m:dPr><m:begChr m:val=\"[\"/><m:endChr m:val=\"]\"/>" + CTRL + "</m:dPr><m:e>" + r("a")
                        + "</m:e><m:e>" + r("b") + "</m:e></m:d>"));
    }

    @Test
    public void matrices() throws IOException {
        // The same row is used twice. The column properties in mcs (count 2, centred) are expected
        // to leave no trace in the mtable.
        String row = "<m:mr><m:e>" + r("1") + "</m:e><m:e>" + r("0") + "</m:e></m:mr>";
        assertEquals("<mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
                + "<mtr><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr></mtable>",
                one("<m:m><m:mPr><m:mcs><m:mc><m:mcPr><m:count m:val=\"2\"/><m:mcJc m:val=\"center\"/></m:mcPr></m:mc>"
                        + "</m:mcs>" + CTRL + "</m:mPr>" + row + row + "</m:m>"));
    }

    @Test
    public void equationArraySplitsAtAlignmentMarks() throws Exception {
        // as in a fresh run where no other run text has filled the operator list yet
        Field operators = OmmlToMathml.class.getDeclaredField("operators");
        operators.setAccessible(true);
        // Passing null as the target works only because the field is static. Clearing it restores
        // the state before any run text has filled it, whatever other tests in this JVM ran first.
        operators.set(null, null);
        // Here the text x&<1 splits at the mark into right and left cells. "<1" stays a single mi,
        // unlike in runsBecomeTokens, where x<1 splits into mi, mo and mn.
        assertEquals("<mtable><mtr><mtd columnalign='right'><mi>x</mi></mtd><mtd columnalign='left'><mi>&lt;1</mi></mtd></mtr></mtable>",
                one("<m:eqArr><m:eqArrPr>" + CTRL + "</m:eqArrPr><m:e>" + r("x&amp;&lt;1") + "</m:e></m:eqArr>"));
        // the second mark of a pair only ends the pair: the text after it stays in the segment
        assertEquals("<mtable><mtr><mtd columnalign='right'><mi>a</mi></mtd><mtd columnalign='left'><mi>=bc</mi></mtd></mtr></mtable>",
                one("<m:eqArr><m:eqArrPr>" + CTRL + "</m:eqArrPr><m:e>" + r("a&amp;=b&amp;c") + "</m:e></m:eqArr>"));
    }
}
