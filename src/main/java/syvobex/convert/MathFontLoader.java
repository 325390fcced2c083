/*
 * Loads math font settings and assigns fonts and glyph images to a layout tree. The first
 * initFonts call reads fonts.properties and each family's descriptor.properties, from local files
 * or from URLs depending on whether the application runs as a web app. It registers the families
 * and settings with FontRegistry and builds a FontConfig for each descriptor entry. Every
 * initFonts call then walks the tree: a Table's text is split into runs that share one font, each
 * becoming an ElementBox row, and each Spacing gets a glyph image. The initialized flag, the list
 * of fonts already registered with AWT, and the two parallel glyph lists that getGlyph reads are
 * static and shared across calls.
 */
package syvobex.convert;

import syvobex.ApplicationConfiguration;
import syvobex.common.MathMLStyle;
import syvobex.common.b.b.a.lookup.RangeTable;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Spacing;
import syvobex.common.layout.Table;
import syvobex.common.layout.node.WrapperNode;
import syvobex.layout.font.FontConfig;
import syvobex.layout.font.FontRegistry;
import syvobex.shape.ElementBox;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

public final class MathFontLoader
{

    /**
     * Set at the end of the first initFonts setup, so later calls only assign fonts.
     */
    private static boolean initialized = false;
    private static List entries = new ArrayList();
    /**
     * glyphNames and glyphImages are parallel lists: the image at index i belongs to the name at
     * index i, and it may be null when loading failed.
     */
    private static List glyphNames = new ArrayList();
    private static List glyphImages = new ArrayList();

    // Parses a descriptor value of the form file|code|color;ranges
    private static FontConfig createFontEntry(String descriptor, String downloadUrl,
            String url, RangeTable family, String mathvariant)
    {
        // Example: descriptor a.ttf|41|red;x with base fonts and folder f1 gives file URL
        // fonts/f1/a.ttf, the sample char for code 41, color red, and ranges ;x, which keeps the
        // semicolon. A descriptor lacking | or ; makes substring throw
        // StringIndexOutOfBoundsException.
        FontConfig entry = new FontConfig();
        entry.setFamily(family.getName());
        entry.setMathvariant(mathvariant);
        entry.setFileUrl(downloadUrl + "/" + url + "/" + descriptor.substring(0, descriptor.indexOf("|")));
        descriptor = descriptor.substring(descriptor.indexOf("|") + 1);
        entry.setSampleChar(MathStyleSheet.toCharFromCode(descriptor.substring(0, descriptor.indexOf("|"))));
        descriptor = descriptor.substring(descriptor.indexOf("|") + 1);
        entry.setColor(descriptor.substring(0, descriptor.indexOf(";")));
        entry.setRanges(descriptor.substring(descriptor.indexOf(";")));
        return entry;
    }

    public static ElementBox buildElement(String text, FontConfig entry, MathMLStyle style)
    {
        ElementBox box = new ElementBox();
        box.setLabel(text);
        box.setFontConfig(entry);
        box.setFontSize((int) style.getMathsize());
        box.setPaint(MathStyleSheet.parseColor(style.getColor()));
        return box;
    }

    public static BufferedImage getGlyph(String glyphName)
    {
        // Linear search by name. It returns null for a name never loaded, and also for one whose
        // image could not be read, because loadGlyph stores null in that case.
        for (int i = 0; i < MathFontLoader.glyphNames.size(); i++)
        {
            if (glyphName.equals(MathFontLoader.glyphNames.get(i)))
            {
                return (BufferedImage) MathFontLoader.glyphImages.get(i);
            }
        }
        return null;
    }

    private static Properties readPropertiesFile(String prefix, String name)
    {
        final Properties data = new Properties();
        final File src = new File(prefix + "/" + name);
        InputStream input = null;
        try
        {
            input = new FileInputStream(src);
            data.load(input);
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        } finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                } catch (IOException e)
                {
                }
            }
        }
        return data;
    }

    private static Properties loadPropertiesFrom(boolean isWeb, String contentPath,
            String configFileName)
    {
        Properties data = null;
        if (isWeb)
        {
            data = loadRemoteProperties(contentPath + "/" + configFileName);
        } else
        {
            data = readPropertiesFile(contentPath, configFileName);
        }
        return data;
    }

    private static synchronized void addFontEntry(FontConfig entry)
    {
        if (entry == null)
        {
            return;
        }
        // An entry equal to one already held is not registered again, so each distinct font
        // reaches the graphics environment once.
        for (int i = 0; i < entries.size(); i++)
        {
            if (((FontConfig) entries.get(i)).equals(entry))
            {
                return;
            }
        }
        if (ApplicationConfiguration.isWebApp())
        {
            registerRemoteFont(entry);
        } else
        {
            registerLocalFont(entry);
        }
        // Added only after registration succeeds, so if registering throws, a later call for the
        // same entry tries again.
        entries.add(entry);
    }

    private static void loadGlyph(Spacing data)
    {
        // The Spacing's width value serves as the glyph location: either an absolute http URL or a
        // name relative to the glyph folder.
        String glyphUrl = data.getWidth();
        if (glyphUrl == null)
        {
            return;
        }
        // A name already in glyphNames is skipped even when its stored image is null, so a failed
        // load is not retried.
        for (int i = 0; i < glyphNames.size(); i++)
        {
            if (glyphUrl.equals(glyphNames.get(i)))
            {
                return;
            }
        }
        BufferedImage img = null;
        try
        {
            if (glyphUrl.indexOf("http") == 0)
            {
                URL url = new URL(glyphUrl);
                img = ImageIO.read(url);
            } else
            {
                if (!ApplicationConfiguration.isWebApp())
                {
                    // resolveGlyphFile returns null for a name that resolves outside the glyph
                    // folder, which leaves the image null.
                    File glyphFile = resolveGlyphFile(ApplicationConfiguration.getFolderUrlForGlyphs(), glyphUrl);
                    if (glyphFile != null)
                    {
                        img = ImageIO.read(glyphFile);
                    }
                } else
                {
                    URL url = new URL(ApplicationConfiguration.getFolderUrlForGlyphs() + "/" + glyphUrl);
                    img = ImageIO.read(url);
                }
            }
        } catch (IOException e)
        {
        }
        // The name is recorded even if reading failed or was refused, which keeps both lists the
        // same length.
        glyphNames.add(glyphUrl);
        glyphImages.add(img);
    }

    // Returns the glyph file inside the given folder, or null if the name points outside it
    private static File resolveGlyphFile(String folder, String name) throws IOException
    {
        // Both paths are canonical, so .. segments and links are resolved before the comparison.
        File base = new File(folder + "/").getCanonicalFile();
        File file = new File(folder + "/" + name).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as glyphs2 from passing as inside folder
        // glyphs. For example, folder /g with name ../x.png resolves to /x.png, which lacks the
        // /g/ prefix and yields null.
        if (!basePath.endsWith(File.separator))
        {
            basePath += File.separator;
        }
        return file.getPath().startsWith(basePath) ? file : null;
    }

    public static void initFonts(LayoutNode root)
    {
        if (!initialized)
        {
            boolean isWebApp = ApplicationConfiguration.isWebApp();
            String fontsFolderUrl = ApplicationConfiguration.getFolderUrlForFonts();
            Properties data = loadPropertiesFrom(isWebApp, fontsFolderUrl, "fonts.properties");

            // Keys read: searchSymbolInAllFonts (only the exact text true enables fallback),
            // availableFontFamilies as a comma-separated list, defaultFontFamily, and
            // font.<family>.urlFolder for each family.
            FontRegistry.setFallbackEnabled("true".equals(data.getProperty("searchSymbolInAllFonts")));
            FontRegistry.setFallbackFamilies(data.getProperty("availableFontFamilies"));
            FontRegistry.setDefaultFamily(data.getProperty("defaultFontFamily"));

            String[] fams = data.getProperty("availableFontFamilies").split(",");
            for (int a = 0; a < fams.length; a++)
            {
                String urlFolder, fam = fams[a];
                final RangeTable family = new RangeTable();
                family.setName(fam);
                family.setValue(data.getProperty("font." + fam + ".urlFolder"));
                FontRegistry.register(family);
                urlFolder = family.getValue();
                loadFontDescriptor(isWebApp, fontsFolderUrl, urlFolder, family);
            }
            initialized = true;
            // The default font config goes through addFontEntry, so its font is registered like
            // any other entry.
            addFontEntry(FontRegistry.getDefaultConfig());
        }
        assignFonts(root);
    }

    private static void appendRun(String word, int start, int end, FontConfig cfg, Table target)
    {
        // start is -1 when no font change has happened yet, which means the run begins at the
        // first character.
        if (start == -1)
        {
            start = 0;
        }
        // Nothing is added when no character found a font, the text is empty, or the range is
        // empty.
        if (cfg == null || word.length() == 0)
        {
            return;
        }
        if (start == end)
        {
            return;
        }
        ElementBox box = buildElement(word.substring(start, end), cfg, target.getStyle());
        target.getRows().add(box);
    }

    private static void loadFontDescriptor(boolean isWebApp, String fontsFolderUrl, String urlFolder, RangeTable family)
    {
        String path = fontsFolderUrl + "/" + urlFolder;
        Properties info = loadPropertiesFrom(isWebApp, path, "descriptor.properties");
        List items = new ArrayList();
        // When load_order is present, it lists the descriptor keys to use, in that order; empty
        // items between commas are skipped.
        String order = info.getProperty("load_order");
        if (order == null)
        {
            // Without load_order, every key is used, in the Properties key set order, which is
            // unspecified.
            Set all = info.keySet();
            for (Iterator it = all.iterator(); it.hasNext();)
            {
                String item = (String) it.next();
                String descriptor = info.getProperty(item);
                // The part of the key before the first underscore is the mathvariant, so bold_2
                // yields bold, which lets several descriptors share one variant.
                if (item.indexOf("_") >= 0)
                {
                    item = item.substring(0, item.indexOf("_"));
                }
                FontConfig entry = createFontEntry(descriptor, fontsFolderUrl, urlFolder, family, item);
                items.add(entry);
            }
        } else
        {
            String[] loadInOrder = order.split(",");
            for (int x = 0; x < loadInOrder.length; x++)
            {
                if (loadInOrder[x].length() == 0)
                {
                    continue;
                }
                String item = loadInOrder[x];
                String descriptor = info.getProperty(item);
                if (item.indexOf("_") >= 0)
                {
                    item = item.substring(0, item.indexOf("_"));
                }
                FontConfig entry = createFontEntry(descriptor, fontsFolderUrl, urlFolder, family, item);
                items.add(entry);
            }
        }
        family.setItems(items);
    }

    private static Properties loadRemoteProperties(String path)
    {
        Properties data = new Properties();
        try
        {
            data.load(new URL(path).openStream());
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        return data;
    }

    private static void registerLocalFont(FontConfig entry)
    {
        final File src = new File(entry.getFileUrl());
        InputStream input = null;
        try
        {
            input = new FileInputStream(src);
            final Font font = Font.createFont(Font.TRUETYPE_FONT, input);
            GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        } finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                } catch (IOException e)
                {
                }
            }
        }
    }

    private static void assignFonts(LayoutNode target)
    {
        if (target instanceof Table)
        {
            Table grid = (Table) target;
            // Rows are rebuilt from scratch on each call, so repeated calls do not pile up boxes.
            grid.getRows().clear();
            String word = grid.getLabel2();
            String name = grid.getStyle().getMathvariant();

            // The family comes from the mathvariant through FontRegistry; the default family is
            // used when none or an empty name comes back.
            String fontFamily = FontRegistry.getFamilyFor(name);
            if (fontFamily == null || fontFamily.length() == 0)
            {
                fontFamily = FontRegistry.getDefaultFamily();
            }

            // split the text into runs that share the same font
            int start = -1;
            FontConfig cfg = null;
            for(int x = 0;x < word.length();x++)
            {
                char c = word.charAt(x);
                // Each char is looked up on its own; a char with no font is skipped but stays
                // inside the surrounding run's substring.
                FontConfig entry = FontRegistry.findFont(fontFamily, name, c + "");
                if (entry == null)
                {
                    continue;
                }
                if (cfg == null)
                {
                    cfg = entry;
                }
                addFontEntry(entry);

                // Fonts are compared by family and mathvariant, not by identity. Example: for ab1,
                // where a and b map to font F and 1 maps to G, x=2 emits ab with F; start then
                // becomes 2 and cfg G, and after the loop 1 is emitted with G.
                if (entry.getFamily().equals(cfg.getFamily()) && entry.getMathvariant().equals(cfg.getMathvariant()))
                {
                    continue;
                }
                appendRun(word, start, x, cfg, grid);
                start = x;
                cfg = entry;
            }
            // start is either -1 or an index inside the text, so this check always passes and
            // flushes the last run.
            if (start < word.length())
            {
                appendRun(word, start, word.length(), cfg, grid);
            }
            return;

        } else if (target instanceof Spacing)
        {
            // A Spacing only gets its glyph; its children are not visited.
            loadGlyph((Spacing) target);
            return;

        } else if (target instanceof WrapperNode)
        {
            WrapperNode row = (WrapperNode) target;
            // A WrapperNode's wrapped node is processed first, and then its children below, as for
            // any other node.
            assignFonts(row.getWrapped());
        }
        List nodes = target.getChildren();
        if (nodes != null)
        {
            for (int a = 0; a < nodes.size(); a++)
            {
                LayoutNode child = (LayoutNode) nodes.get(a);
                assignFonts(child);
            }
        }
    }

    private static void registerRemoteFont(FontConfig entry)
    {
        try
        {
            URL url = new URL(entry.getFileUrl());
            final Font font = Font.createFont(Font.TRUETYPE_FONT, url.openStream());
            GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
