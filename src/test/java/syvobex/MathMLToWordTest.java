/*
 * Checks MathML-to-Word conversion in two ways. Whole .docx jobs are written to a temporary folder
 * or a stream and unpacked into a map from entry name to text. Single constructs go through
 * MathConverter.convertText, and omml() normalises the result so expected strings can be built
 * from the r() and math() helpers. The first test also reads the written file back through
 * ConvertFromWordToMathML, so a change in either direction can break it.
 */
package syvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syvobex.conversion.ConvertFromMathMLToWord;
import syvobex.conversion.ConvertFromWordToMathML;
import syvobex.conversion.dispatch.MathConverter;

/**
 * MathML to Word: the .docx job and the OMML each MathML construct becomes.
 */
public class MathMLToWordTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so docx files written
     * there never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * omml() removes this text only on an exact match, so attribute order and quoting must equal
     * what the writer emits; otherwise the block stays in every run and every OMML expectation
     * fails.
     */
    private static final String RUN_FONT =
            "<w:rPr><w:rFonts w:ascii=\"Cambria Math\" w:hAnsi=\"Cambria Math\"/></w:rPr>";

    /** The OMML of a MathML string, without layout whitespace, run fonts and empty ctrlPr. */
    private static String omml(String mathml) {
        // Whitespace between tags is collapsed before the replacements so an indented empty ctrlPr
        // also matches; text inside tags keeps its spaces, e.g. "a &amp; b" in runsWithStyles.
        return MathConverter.convertText(mathml).replaceAll(">\\s+<", "><").trim()
                .replace(RUN_FONT, "").replace("<m:ctrlPr></m:ctrlPr>", "");
    }

    /** A run as the writer gives it, stripped like omml(). */
    private static String r(String text) {
        // The text is inserted as given, so callers pass already escaped forms, e.g. r("&lt;") for
        // a less-than sign.
        return "<m:r><m:t>" + text + "</m:t></m:r>";
    }

    private static String r(String style, String text) {
        // The style is raw markup placed inside rPr, such as a sty element with a value or an
        // empty nor element.
        return "<m:r><m:rPr>" + style + "</m:rPr><m:t>" + text + "</m:t></m:r>";
    }

    private static String math(String omml) {
        // Wraps expected OMML in the oMath root that a single math element converts to.
        return "<m:oMath>" + omml + "</m:oMath>";
    }

    /**
     * Reads each entry to its end (read returns -1 there, ending the inner loop) and stores it as
     * UTF-8 text. The TreeMap sorts entries by name, so keySet().toString() is predictable and two
     * maps compare equal whatever order the archive stores its entries in.
     */
    private static Map<String, String> entries(InputStream in) throws Exception {
        Map<String, String> parts = new TreeMap<String, String>();
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = zip.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            parts.put(e.getName(), out.toString("UTF-8"));
        }
        // Closing the zip stream also closes the stream it wraps, including the FileInputStream
        // opened by the overload below.
        zip.close();
        return parts;
    }

    private static Map<String, String> entries(File file) throws Exception {
        return entries(new FileInputStream(file));
    }

    @Test
    public void writesDocxThatReadsBackAsTheFormula() throws Exception {
        // Combines a fraction, an n-ary sum with both limits, and a bold subscript base with an
        // entity as its script, so one round trip covers all three.
        String mathml = "<math><mfrac><mi>a</mi><mn>2</mn></mfrac><mo>+</mo>"
                + "<munderover><mo>&sum;</mo><mi>i</mi><mi>n</mi></munderover>"
                + "<msub><mi mathvariant=\"bold\">y</mi><mi>&alpha;</mi></msub></math>";
        File file = new File(tmp.getRoot(), "f.docx");
        ConvertFromMathMLToWord.writeWordDocFromMathML(file.getPath(), mathml);

        Map<String, String> parts = entries(file);
        // The package must hold exactly these three parts, listed in sorted order.
        assertEquals("[[Content_Types].xml, _rels/.rels, word/document.xml]", parts.keySet().toString());
        String doc = parts.get("word/document.xml").replaceAll(">\\s+<", "><");
        assertTrue(doc, doc.contains("<w:p><m:oMath><m:f>"));
        // The sum entity arrives in the document as the U+2211 character itself, inside chr.
        assertTrue(doc, doc.contains("<m:chr m:val=\"\u2211\"/>"));
        assertTrue(doc, doc.contains("<m:t>\u03b1</m:t>"));

        // All whitespace is removed from the read-back MathML, so layout differences on that side
        // don't matter.
        String back = ConvertFromWordToMathML.getMathMLFromDocFile(file.getPath()).replaceAll("\\s+", "");
        assertTrue(back, back.contains("<mfrac><mi>a</mi><mn>2</mn></mfrac><mo>+</mo>"));
        assertTrue(back, back.contains("<munderover><mo>&sum;</mo><mi>i</mi><mi>n</mi></munderover>"));
        // A regex because only the text, bold attribute and nesting are fixed; the element names
        // around y and alpha may be any m-element. (?s) lets . match across line breaks.
        assertTrue(back, back.matches("(?s).*<msub><m\\w+mathvariant='bold'>y</m\\w+><m\\w+>&alpha;</m\\w+></msub>.*"));
    }

    @Test
    public void streamGetsTheSameDocumentAndStaysOpen() throws Exception {
        String mathml = "<math><msqrt><mi>x</mi></msqrt></math>";
        File file = new File(tmp.getRoot(), "s.docx");
        ConvertFromMathMLToWord.writeWordDocFromMathML(file.getPath(), mathml);
        // A one-element array lets the anonymous subclass record a close call from inside its
        // method.
        final boolean[] closed = {false};
        ByteArrayOutputStream stream = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        ConvertFromMathMLToWord.writeWordDocStreamFromMathML(stream, mathml);
        // The stream writer must leave the caller's stream open.
        assertFalse(closed[0]);
        // Entry times may differ by a tick; the parts must be the same.
        assertEquals(entries(file), entries(new ByteArrayInputStream(stream.toByteArray())));
        // Sizes still match because zip time stamps take fixed-size fields; a difference in size
        // means a difference in content.
        assertEquals(file.length(), stream.size());
    }

    @Test
    public void malformedMathMLWritesTheErrorText() throws Exception {
        // The unclosed mfrac makes the input malformed XML, and convertText returns the error
        // formula in place of OMML.
        assertEquals("$ Error $", MathConverter.convertText("<math><mfrac><mi>a</mi></math>"));
        File file = new File(tmp.getRoot(), "e.docx");
        ConvertFromMathMLToWord.writeWordDocFromMathML(file.getPath(), "<math><mfrac><mi>a</mi></math>");
        // The error text goes straight into the paragraph, with no oMath around it.
        assertTrue(entries(file).get("word/document.xml").contains("<w:p>$ Error $</w:p>"));
    }

    /**
     * Fails if converting these inputs takes longer than 20 seconds.
     */
    @Test(timeout = 20000)
    public void namespacesAndAttributeColonsAreStripped() {
        // The plain MathML output is the reference; each namespaced or prefixed variant must give
        // the identical string.
        String plain = omml("<math><mfrac><mi>a</mi><mn>2</mn></mfrac></math>");
        assertEquals(plain, omml("<math xmlns=\"http://www.w3.org/1998/Math/MathML\">"
                + "<mfrac><mi>a</mi><mn>2</mn></mfrac></math>"));
        assertEquals(plain, omml("<m:math xmlns:m=\"http://www.w3.org/1998/Math/MathML\">"
                + "<m:mfrac><m:mi>a</m:mi><m:mn>2</m:mn></m:mfrac></m:math>"));
        // a namespace whose URI has no "http" in it
        assertEquals(plain, omml("<math xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
                + "<mfrac><mi>a</mi><mn>2</mn></mfrac></math>"));
        // The colon inside an attribute value must not change the output either.
        assertEquals(plain, omml("<math><mfrac><mi style=\"color:red\">a</mi><mn>2</mn></mfrac></math>"));
    }

    @Test
    public void fractionsWithAndWithoutBar() {
        String nk = "<m:num>" + r("n") + "</m:num><m:den>" + r("k") + "</m:den>";
        // Without attributes the fraction gets an empty fPr; linethickness 0 gives noBar and
        // bevelled gives lin.
        assertEquals(math("<m:f><m:fPr></m:fPr>" + nk + "</m:f>"),
                omml("<math><mfrac><mi>n</mi><mi>k</mi></mfrac></math>"));
        assertEquals(math("<m:f><m:fPr><m:type m:val=\"noBar\"/></m:fPr>" + nk + "</m:f>"),
                omml("<math><mfrac linethickness=\"0\"><mi>n</mi><mi>k</mi></mfrac></math>"));
        assertEquals(math("<m:f><m:fPr><m:type m:val=\"lin\"/></m:fPr>" + nk + "</m:f>"),
                omml("<math><mfrac bevelled=\"true\"><mi>n</mi><mi>k</mi></mfrac></math>"));
    }

    @Test
    public void scripts() {
        String x = "<m:e>" + r("x") + "</m:e>";
        // Only sSup carries an empty property element; sSub and sSubSup carry none, and the
        // expectation depends on that difference.
        assertEquals(math("<m:sSup><m:sSupPr></m:sSupPr>" + x + "<m:sup>" + r("2") + "</m:sup></m:sSup>"
                + "<m:sSub>" + x + "<m:sub>" + r("i") + "</m:sub></m:sSub>"
                + "<m:sSubSup>" + x + "<m:sub>" + r("i") + "</m:sub><m:sup>" + r("2") + "</m:sup></m:sSubSup>"),
                omml("<math><msup><mi>x</mi><mn>2</mn></msup><msub><mi>x</mi><mi>i</mi></msub>"
                        + "<msubsup><mi>x</mi><mi>i</mi><mn>2</mn></msubsup></math>"));
        // a row of several terms as superscript, after a sibling in a stack row, has no e of its own
        assertEquals(math(r("1") + "<m:sSubSup>" + x + "<m:sub>" + r("i") + "</m:sub><m:sup>" + r("n") + r("+")
                + r("1") + "</m:sup></m:sSubSup>"),
                omml("<math><mstack><msrow><mn>1</mn><msubsup><mi>x</mi><mi>i</mi><mrow><mi>n</mi><mo>+</mo>"
                        + "<mn>1</mn></mrow></msubsup></msrow></mstack></math>"));
    }

    @Test
    public void radicalsWithAndWithoutDegree() {
        // msqrt hides its degree with degHide on and an empty deg, while mroot takes its second
        // child, 3, as the degree.
        assertEquals(math("<m:rad><m:radPr><m:degHide m:val=\"on\"/></m:radPr><m:deg/><m:e>" + r("x")
                + "</m:e></m:rad><m:rad><m:radPr></m:radPr><m:deg>" + r("3") + "</m:deg><m:e>" + r("y")
                + "</m:e></m:rad>"),
                omml("<math><msqrt><mi>x</mi></msqrt><mroot><mi>y</mi><mn>3</mn></mroot></math>"));
    }

    @Test
    public void naryOperatorsTakeTheirLimitsAndTheFollowingTerm() {
        // The munderover sum becomes nary with undOvr limits, and the mi after it becomes the e of
        // the nary.
        assertEquals(math("<m:nary><m:naryPr><m:chr m:val=\"\u2211\"/><m:limLoc m:val=\"undOvr\"/></m:naryPr>"
                + "<m:sub>" + r("i") + r("=") + r("1") + "</m:sub><m:sup>" + r("n") + "</m:sup>"
                + "<m:e>" + r("a") + "</m:e></m:nary>"),
                omml("<math><munderover><mo>&sum;</mo><mrow><mi>i</mi><mo>=</mo><mn>1</mn></mrow>"
                        + "<mi>n</mi></munderover><mi>a</mi></math>"));
        // The integral is Word's default n-ary sign: no chr; a missing limit is hidden.
        assertEquals(math("<m:nary><m:naryPr><m:limLoc m:val=\"subSup\"/></m:naryPr><m:sub>" + r("0")
                + "</m:sub><m:sup>" + r("1") + "</m:sup><m:e>" + r("x") + "</m:e></m:nary>"
                + "<m:nary><m:naryPr><m:chr m:val=\"\u220f\"/><m:limLoc m:val=\"undOvr\"/>"
                + "<m:supHide m:val=\"on\"/></m:naryPr><m:sub>" + r("i") + "</m:sub><m:sup/><m:e>" + r("y")
                + "</m:e></m:nary>"),
                omml("<math><msubsup><mo>&int;</mo><mn>0</mn><mn>1</mn></msubsup><mi>x</mi>"
                        + "<munder><mo>&prod;</mo><mi>i</mi></munder><mi>y</mi></math>"));
    }

    @Test
    public void delimiters() {
        // mfenced defaults to round brackets, and the comma separator becomes a run between the
        // items.
        assertEquals(math("<m:d><m:dPr><m:begChr m:val=\"(\"/><m:endChr m:val=\")\"/></m:dPr><m:e>"
                + r("a") + r(",") + r("b") + "</m:e></m:d>"),
                omml("<math><mfenced><mi>a</mi><mi>b</mi></mfenced></math>"));
        // The open attribute's less-than sign stays escaped in begChr, and the custom separator
        // becomes the semicolon run.
        assertEquals(math("<m:d><m:dPr><m:begChr m:val=\"&lt;\"/><m:endChr m:val=\"]\"/></m:dPr><m:e>"
                + r("a") + r(";") + r("b") + "</m:e></m:d>"),
                omml("<math><mfenced open=\"&lt;\" close=\"]\" separators=\";\"><mi>a</mi><mi>b</mi>"
                        + "</mfenced></math>"));
    }

    @Test
    public void matrices() {
        // Each mtr becomes an mr and each mtd an e, with no matrix property element.
        assertEquals(math("<m:m><m:mr><m:e>" + r("1") + "</m:e><m:e>" + r("2") + "</m:e></m:mr>"
                + "<m:mr><m:e>" + r("3") + "</m:e><m:e>" + r("4") + "</m:e></m:mr></m:m>"),
                omml("<math><mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd></mtr>"
                        + "<mtr><mtd><mn>3</mn></mtd><mtd><mn>4</mn></mtd></mtr></mtable></math>"));
    }

    @Test
    public void runsWithStyles() {
        String p = "<m:sty m:val=\"p\"/>";
        // mathvariant normal and the function name sin both get sty p, mtext gets nor, and the
        // replace lets a run with xml:space="preserve" compare like a plain one.
        assertEquals(math(r("x") + r("<m:sty m:val=\"b\"/>", "y") + r("<m:sty m:val=\"bi\"/>", "z")
                + r(p, "d") + r(p, "sin") + r("<m:nor/>", "a &amp; b")),
                omml("<math><mi>x</mi><mi mathvariant=\"bold\">y</mi><mi mathvariant=\"bold-italic\">z</mi>"
                        + "<mi mathvariant=\"normal\">d</mi><mi>sin</mi><mtext>a &amp; b</mtext></math>")
                        .replace("<m:t xml:space=\"preserve\">", "<m:t>"));
        // Entities arrive as characters; markup characters are escaped once.
        assertEquals(math(r("\u03b1") + r("&lt;") + r("&amp;")),
                omml("<math><mi>&alpha;</mi><mo>&lt;</mo><mo>&amp;</mo></math>"));
        // Text that spells an entity stays that text (decoded once, not twice).
        assertEquals(math(r("<m:nor/>", "&amp;lt;") + r("<m:nor/>", "&amp;alpha;") + r("<m:nor/>", "x&lt;1")),
                omml("<math><mtext>&amp;lt;</mtext><mtext>&amp;alpha;</mtext><mtext>x&lt;1</mtext></math>"));
    }
}
