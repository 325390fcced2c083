/*
 * Tests of drawing MathML into images: draw wraps a body in math tags and renders it with
 * MathMLFormula.drawImage, mi colours a token, and ink finds the box of the pixels near one
 * colour. Each test colours the parts it cares about and compares the boxes of their ink to check
 * where the layout put them. INK matches everything left in the default black, such as bars,
 * radical signs and uncoloured bases. The last test loads a second copy of the library through
 * drawFresh, so its static font settings can be set before its font loader runs.
 */
package syvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import syvobex.components.MathMLFormula;

/**
 * MathML drawn as an image (MathMLFormula.drawImage) with the shipped fonts: the job itself, then
 * the layout rules the drawing rests on (scripts, radicals, under/over, tables, fences, spacing,
 * token styles, presets) and the font folder in both of its forms. Parts are told apart by
 * colouring them with mathcolor and finding the ink of each colour.
 */
public class MathMLImageTest {

    static { System.setProperty("java.awt.headless", "true"); }

    /**
     * GREEN is 0x008000 because that is the value of the CSS colour name green that mathcolor
     * takes, not 0x00FF00.
     */
    private static final int INK = 0x000000, RED = 0xFF0000, BLUE = 0x0000FF, GREEN = 0x008000;

    private static BufferedImage draw(final MathMLFormula formula, final String body) {
        return formula.drawImage("<math>" + body + "</math>");
    }

    private static BufferedImage draw(final String body) {
        // A new formula on each call draws with default settings.
        return draw(new MathMLFormula(), body);
    }

    private static String mi(final String color, final String text) {
        return "<mi mathcolor='" + color + "'>" + text + "</mi>";
    }

    /** Bounds of the fairly opaque pixels near the given colour, or null when there are none. */
    private static Rectangle ink(final BufferedImage image, final int rgb) {
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                final int p = image.getRGB(x, y);
                int d = 0;
                // d sums the absolute differences of the blue, green and red bytes (shifts 0, 8,
                // 16); an edge pixel 0xE01010 against RED gives 16 + 16 + 31 = 63, under the limit
                // of 120.
                for (int shift = 0; shift < 24; shift += 8) {
                    d += Math.abs(((p >> shift) & 0xFF) - ((rgb >> shift) & 0xFF));
                }
                // Alpha above 150 leaves out faint pixels; a grey 0x282828 is 40 × 3 = 120 from
                // INK and is not counted.
                if ((p >>> 24) > 150 && d < 120) {
                    // Each pixel adds a 1 × 1 box, so getMaxX and getMaxY are one past the last
                    // inked pixel.
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return r;
    }

    private static Rectangle ink(final String body, final int rgb) {
        final Rectangle r = ink(draw(body), rgb);
        // Asserting here lets callers use the box directly, and a missing part fails naming its
        // colour and body.
        assertNotNull("no ink of " + Integer.toHexString(rgb) + " in " + body, r);
        return r;
    }

    private static long inkCount(final BufferedImage image) {
        final int w = image.getWidth();
        // Counts the opaque pixels of every colour.
        return Arrays.stream(image.getRGB(0, 0, w, image.getHeight(), null, 0, w)).filter(p -> (p >>> 24) > 150).count();
    }

    @Test
    public void drawsAFractionAsAnImageAtTheSetScale() {
        final MathMLFormula formula = new MathMLFormula();
        final BufferedImage a = draw(formula, "<mi>a</mi>");
        final BufferedImage frac = draw(formula, "<mfrac>" + mi("red", "a") + "<mn mathcolor='blue'>2</mn></mfrac>");
        assertEquals(frac.getWidth(), formula.getMathPanel().getTotalWidth());
        // Stacked, the fraction is more than twice as tall as one letter and taller than it is
        // wide.
        assertTrue(frac.getHeight() > 2 * a.getHeight() && frac.getHeight() > frac.getWidth());
        final Rectangle num = ink(frac, RED), den = ink(frac, BLUE), bar = ink(frac, INK);
        // the bar lies between the numerator and the denominator and spans both
        assertTrue(num.getMaxY() <= bar.y && bar.getMaxY() <= den.y && bar.height <= 3);
        assertTrue(bar.x <= Math.min(num.x, den.x) && bar.getMaxX() >= Math.max(num.getMaxX(), den.getMaxX()));
        formula.setScale(2);
        assertEquals(2.0, formula.getScale(), 0);
        final BufferedImage big = draw(formula, "<mfrac><mi>a</mi><mn>2</mn></mfrac>");
        assertEquals(2 * frac.getWidth(), big.getWidth());
        assertEquals(2 * frac.getHeight(), big.getHeight());
        // scaleFormula multiplies the current scale, 2 × 0.25 = 0.5, so the height is half the one
        // frac was drawn with, in integer division.
        formula.scaleFormula(0.25);
        assertEquals(0.5, formula.getScale(), 0);
        assertEquals(frac.getHeight() / 2, draw(formula, "<mfrac><mi>a</mi><mn>2</mn></mfrac>").getHeight());
        // an empty formula scaled down is still a 1 x 1 image
        final BufferedImage tiny = draw(formula, "");
        assertTrue(tiny.getWidth() == 1 && tiny.getHeight() == 1);
        final BufferedImage empty = new MathMLFormula().drawImage("<math/>");
        // A fresh formula with empty math gives at most a 2 × 2 image with no opaque pixel.
        assertTrue(empty.getWidth() <= 2 && empty.getHeight() <= 2 && inkCount(empty) == 0);
    }

    @Test
    public void scriptsAreSmallerAndRaisedOrLoweredWithoutOverlapping() {
        final String x = "<mi>x</mi>", sub = mi("red", "i"), sup = "<mn mathcolor='blue'>2</mn>";
        final BufferedImage msup = draw("<msup>" + x + sup + "</msup>"), msub = draw("<msub>" + x + sub + "</msub>");
        final Rectangle up = ink(msup, BLUE), down = ink(msub, RED);
        // Both scripts start right of the base's ink.
        assertTrue(up.x >= ink(msup, INK).getMaxX() && down.x >= ink(msub, INK).getMaxX());
        assertTrue(up.getCenterY() < ink(msup, INK).getCenterY() && up.y < ink(msup, INK).y);
        assertTrue(down.getMaxY() > ink(msub, INK).getMaxY());
        // A script is shorter than the same digit drawn at full size.
        assertTrue(up.height < ink("<mn>2</mn>", INK).height);
        // both scripts stack in one column, the subscript moved clear below the superscript
        final BufferedImage both = draw("<msubsup>" + x + sub + sup + "</msubsup>");
        assertTrue(ink(both, BLUE).getMaxY() <= ink(both, RED).y);
        // The two scripts share a left edge within 2 pixels.
        assertEquals(ink(both, BLUE).x, ink(both, RED).x, 2);
        // a fraction base is aligned by its axis: the superscript rises to its upper half
        final BufferedImage frac = draw("<msup><mfrac><mi>a</mi><mi>b</mi></mfrac>" + sup + "</msup>");
        // INK here covers a, b and the bar, so its centre lies near the fraction's middle.
        assertTrue(ink(frac, BLUE).getCenterY() < ink(frac, INK).getCenterY());
        // prescripts go before the base, the postscripts after it
        final BufferedImage multi = draw("<mmultiscripts><mi>X</mi>" + sub + "<none/><mprescripts/><none/>" + sup + "</mmultiscripts>");
        // The postscript pair is sub then none and the prescript pair none then sup, so blue is a
        // presuperscript left of X and red a postsubscript right of it.
        assertTrue(ink(multi, BLUE).getMaxX() <= ink(multi, INK).x && ink(multi, RED).x >= ink(multi, INK).getMaxX());
    }

    @Test
    public void presetsChangeScriptSizeAndPosition() {
        final String sub = "<msub><mi>x</mi>" + mi("red", "i") + "</msub>";
        final String sup = "<msup><mi>x</mi>" + mi("blue", "j") + "</msup>";
        final MathMLFormula formula = new MathMLFormula();
        final BufferedImage mathml = draw(formula, sub), mathmlSup = draw(formula, sup);
        formula.setOpenOfficeSettings(); // script size 0.58 (MathML 0.71), subscript lowered 33% (15%)
        final BufferedImage office = draw(formula, sub);
        assertTrue(ink(office, RED).height < ink(mathml, RED).height);
        assertTrue(drop(office) > drop(mathml));
        formula.setWordSettings(); // script size 0.65
        assertTrue(ink(draw(formula, sub), RED).height < ink(mathml, RED).height);
        formula.setAdobeSettings(); // subscript 33%
        assertTrue(drop(draw(formula, sub)) > drop(mathml));
        formula.setLatexSettings(); // superscript raised 25%, not 30%
        final BufferedImage latex = draw(formula, sup);
        // The distance from the base's top to the superscript's top; a smaller one means the
        // superscript is raised less.
        assertTrue(ink(latex, INK).y - ink(latex, BLUE).y < ink(mathmlSup, INK).y - ink(mathmlSup, BLUE).y);
        formula.setMathMLSettings();
        // Going back to the default preset gives the same drop and script height as the formula
        // had before any preset.
        assertEquals(drop(mathml), drop(draw(formula, sub)));
        assertEquals(ink(mathml, RED).height, ink(draw(formula, sub), RED).height);
    }

    /** How far the red subscript's bottom lies below the base's. */
    private static int drop(final BufferedImage image) {
        // Positive when the subscript reaches lower than the base.
        return (int) (ink(image, RED).getMaxY() - ink(image, INK).getMaxY());
    }

    @Test
    public void radicalsCoverTheirContentAndCarryTheIndex() {
        final BufferedImage sqrt = draw("<msqrt>" + mi("red", "y") + "</msqrt>");
        final Rectangle sign = ink(sqrt, INK), y = ink(sqrt, RED);
        // the sign starts left of the radicand and its bar runs above it to its right edge
        assertTrue(sign.x < y.x - 4 && sign.y < y.y && sign.getMaxY() >= y.getMaxY() - 2 && sign.getMaxX() >= y.getMaxX());
        final BufferedImage root = draw("<mroot>" + mi("blue", "x") + mi("red", "n") + "</mroot>");
        final Rectangle index = ink(root, RED), base = ink(root, BLUE);
        // The index sits left of the base and higher than it.
        assertTrue(index.getMaxX() <= base.x && index.getCenterY() < base.getCenterY());
        assertTrue(index.height < ink("<mi>n</mi>", INK).height);
    }

    @Test
    public void limitsGoUnderAndOverTheOperator() {
        final BufferedImage sum = draw("<munderover><mo>&sum;</mo>" + mi("red", "i") + mi("blue", "n")
                + "</munderover>");
        final Rectangle op = ink(sum, INK), under = ink(sum, RED), over = ink(sum, BLUE);
        assertTrue(over.getMaxY() <= op.y && under.y >= op.getMaxY());
        // With the operator's centre y, contains checks only that each limit's centre x lies
        // within the operator's horizontal span.
        assertTrue(op.contains(under.getCenterX(), op.getCenterY()) && op.contains(over.getCenterX(), op.getCenterY()));
        // the large operator is drawn larger than the plain symbol
        assertTrue(op.height > ink("<mi>&sum;</mi>", INK).height);
        // an arrow stretched again by the outer mover keeps the thickness of one stretched once
        final BufferedImage arrows = draw("<mover><mover><mi>abcdefgh</mi><mo mathcolor='red'>&rarr;</mo></mover>"
                + "<mo mathcolor='blue'>&rarr;</mo></mover>");
        // The two arrows' heights may differ by at most 1 pixel.
        assertEquals(ink(arrows, BLUE).height, ink(arrows, RED).height, 1);
    }

    @Test
    public void tablesPlaceCellsInRowsAndColumns() {
        final BufferedImage table = draw("<mtable><mtr><mtd>" + mi("red", "a") + "</mtd><mtd>" + mi("blue", "b")
                + "</mtd></mtr><mtr><mtd>" + mi("green", "c") + "</mtd><mtd><mi>d</mi></mtd></mtr></mtable>");
        final Rectangle a = ink(table, RED), b = ink(table, BLUE), c = ink(table, GREEN), d = ink(table, INK);
        // b is right of a, and their vertical spans overlap, so both are in one row.
        assertTrue(b.x > a.getMaxX() && b.y < a.getMaxY() && b.getMaxY() > a.y);
        // c is below a, and d is below b and right of c.
        assertTrue(c.y > a.getMaxY() && d.y > b.getMaxY() && d.x > c.getMaxX());
        // Cells of one column are centred within 3 pixels of each other.
        assertEquals(a.getCenterX(), c.getCenterX(), 3);
        assertEquals(b.getCenterX(), d.getCenterX(), 3);
        // right to left the columns are mirrored, each cell centred in its own column and none cut off
        final String rows = "<mtr><mtd>" + mi("red", "a") + "</mtd><mtd>" + mi("blue", "b") + "</mtd></mtr><mtr><mtd>"
                + mi("green", "wwwwww") + "</mtd><mtd><mi>c</mi></mtd></mtr>";
        final BufferedImage ltr = draw("<mtable>" + rows + "</mtable>"), rtl = draw("<mstyle dir='rtl'><mtable>" + rows + "</mtable></mstyle>");
        for (final int rgb : new int[] { RED, BLUE, GREEN, INK }) {
            // A centre at x in the left to right image must be at width minus x in the other,
            // within 2 pixels; with a width of 100, a centre at 20 moves to 80.
            assertEquals(ltr.getWidth() - ink(ltr, rgb).getCenterX(), ink(rtl, rgb).getCenterX(), 2);
        }
    }

    @Test
    public void fencesStretchAroundTheirContentAndSeparateItems() {
        final String frac = "<mfrac>" + mi("red", "a") + mi("red", "b") + "</mfrac>";
        final BufferedImage stretched = draw("<mrow><mo>(</mo>" + frac + "<mo>)</mo></mrow>");
        final Rectangle parens = ink(stretched, INK), content = ink(stretched, RED);
        assertTrue(parens.height >= content.height && parens.x < content.x && parens.getMaxX() > content.getMaxX());
        // Around the fraction, the parentheses are more than 8 pixels taller than around a single
        // letter.
        assertTrue(parens.height > ink("<mrow><mo>(</mo><mi>a</mi><mo>)</mo></mrow>", INK).height + 8);
        // a stretched bracket holds its drawn glyph alone: half way down there is the bar, no serif
        final String cells = "<mtr><mtd>" + mi("red", "1") + "</mtd></mtr><mtr><mtd>" + mi("red", "3") + "</mtd></mtr>";
        final BufferedImage table = draw("<mrow><mo>[</mo><mtable>" + cells + "</mtable><mo>]</mo></mrow>");
        // Everything left of the first red pixel belongs to the left bracket.
        final int left = ink(table, RED).x;
        final Rectangle bracket = ink(table.getSubimage(0, 0, left, table.getHeight()), INK);
        // The bracket's ink with 3 pixels cut from the top and bottom must be under 3 pixels wide,
        // so no serif reaches into the middle.
        assertTrue(ink(table.getSubimage(0, bracket.y + 3, left, bracket.height - 6), INK).width < 3);
        // mfenced draws its parentheses and a separator between the items
        final BufferedImage fenced = draw("<mfenced>" + mi("red", "a") + mi("blue", "b") + "</mfenced>");
        final Rectangle a = ink(fenced, RED), b = ink(fenced, BLUE);
        // The strip runs from a's right edge to b's left edge; a width of zero or less would make
        // getSubimage throw.
        final Rectangle between = ink(fenced.getSubimage(a.x + a.width, 0, b.x - a.x - a.width, fenced.getHeight()), INK);
        assertNotNull("no separator", between);
        // The fence ink reaches beyond both items on either side.
        assertTrue(ink(fenced, INK).x < a.x && ink(fenced, INK).getMaxX() > b.getMaxX());
    }

    @Test
    public void spacesAndEnclosuresTakeTheirRoom() {
        final int plain = draw("<mi>a</mi><mi>b</mi>").getWidth();
        // one em is taken as 0.7 of the font size (24): 2em is 33 pixels
        assertEquals(plain + 33, draw("<mi>a</mi><mspace width='2em'/><mi>b</mi>").getWidth(), 1);
        // a pica is 12 points
        assertEquals(draw("<mi>a</mi><mspace width='12pt'/><mi>b</mi>").getWidth(), draw("<mi>a</mi><mspace width='1pc'/><mi>b</mi>").getWidth());
        // The space inside mtext is kept and adds more than 3 pixels.
        assertTrue(draw("<mtext>if x</mtext>").getWidth() > draw("<mtext>ifx</mtext>").getWidth() + 3);
        final BufferedImage box = draw("<menclose notation='box'>" + mi("red", "x") + "</menclose>");
        final Rectangle frame = ink(box, INK), x = ink(box, RED);
        assertTrue(frame.x < x.x && frame.y < x.y && frame.getMaxX() > x.getMaxX() && frame.getMaxY() > x.getMaxY());
        // Shrunk by 2 pixels on every side, the frame still contains x, so it keeps at least that
        // gap.
        assertTrue(new Rectangle(frame.x + 2, frame.y + 2, frame.width - 4, frame.height - 4).contains(x));
    }

    @Test
    public void anActionWithoutATypeShowsItsFirstChild() {
        final BufferedImage action = draw("<mi>a</mi><maction>" + mi("red", "x") + mi("blue", "y") + "</maction>");
        // The width matches a drawing with only the first child, and the second child leaves no
        // ink.
        assertEquals(draw("<mi>a</mi>" + mi("red", "x")).getWidth(), action.getWidth());
        assertNotNull(ink(action, RED));
        assertNull(ink(action, BLUE));
    }

    @Test
    public void tokenStylesChooseColourWeightAndSlant() {
        assertNotNull(ink("<mi mathcolor='green'>x</mi>", GREEN));
        final long normal = inkCount(draw("<mi mathvariant='normal'>B</mi>"));
        // Bold needs more than a quarter more opaque pixels; normal * 5 / 4 uses integer division.
        assertTrue(inkCount(draw("<mi mathvariant='bold'>B</mi>")) > normal * 5 / 4);
        // an italic I leans, so its ink is wider than the upright one's
        assertTrue(ink("<mi mathvariant='italic'>I</mi>", INK).width > ink("<mi mathvariant='normal'>I</mi>", INK).width + 2);
    }

    @Test
    public void fontFolderIsReadAsLocalFolderOrUrlAndAMissingOneFailsInTheLoader() throws Exception {
        final URL shipped = ApplicationConfiguration.class.getResource("fonts/fonts.properties");
        // By default, the fonts folder URL is where fonts.properties is shipped, without the file
        // name.
        assertEquals(shipped.toExternalForm().replace("/fonts.properties", ""), ApplicationConfiguration.getFolderUrlForFonts());
        // new File from a URI needs a file URL, so this holds while the test resources sit in a
        // folder on disk.
        final File folder = new File(shipped.toURI()).getParentFile();
        assertTrue(drawFresh(false, folder.getPath()).getWidth() > 10);
        final File missing = Files.createTempDirectory("nofonts").toFile();
        for (final boolean web : new boolean[] { false, true }) {
            try {
                // As a web app, the empty folder is given as a file URL, and otherwise as a plain
                // path.
                drawFresh(web, web ? missing.toURI().toString() : missing.getPath());
                fail("drew without a fonts folder");
            } catch (final RuntimeException e) {
                // In both modes, the loader's error must wrap an IOException.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
            }
        }
        // The folder is empty, so delete can remove it.
        missing.delete();
    }

    /** Draws a formula in a fresh copy of the library, whose font loader has not run yet. */
    private static BufferedImage drawFresh(final boolean web, final String fonts) throws Exception {
        // The library's own code location and the one holding JDOM's Element are the class path
        // the formula needs here.
        final URL[] path = { ApplicationConfiguration.class.getProtectionDomain().getCodeSource().getLocation(),
                org.jdom2.Element.class.getProtectionDomain().getCodeSource().getLocation() };
        // With the platform loader as parent, no application classes are shared, so this loader
        // defines its own ApplicationConfiguration with untouched statics.
        try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
            final Class<?> config = loader.loadClass("syvobex.ApplicationConfiguration");
            // Reflection is needed because these classes differ from the ones compiled against;
            // the settings go in before MathMLFormula is loaded.
            config.getMethod("setWebApp", boolean.class).invoke(null, web);
            config.getMethod("setFolderUrlForFonts", String.class).invoke(null, fonts);
            final Class<?> formula = loader.loadClass("syvobex.components.MathMLFormula");
            // BufferedImage comes from the platform loader, so the cast to this test's type works.
            return (BufferedImage) formula.getMethod("drawImage", String.class)
                    .invoke(formula.getConstructor().newInstance(), "<math><mi>x</mi></math>");
        } catch (final InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the exception that drawImage threw.
            throw (Exception) e.getCause();
        }
    }
}
