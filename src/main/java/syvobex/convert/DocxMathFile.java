/*
 * Pulls OMML formula elements out of the document.xml part of a zipped Word package, and writes a
 * new package around a given formula. Both extract methods scan the zip entries and stop at the
 * first entry whose name ends in document.xml and whose text is not empty. That text goes to
 * parseMath, which cuts each element whose tag ends in oMath> into a list of strings.
 * writeDocument works the other way: it unpacks a Base64 template package, copies each entry, and
 * splices the caller's content into document.xml in place of the template's first m:oMath element.
 * I/O and zip errors are rethrown wrapped in RuntimeException.
 */
package syvobex.convert;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;

public final class DocxMathFile
{

    /**
     * Tag suffix matched by parseMath; it fits both the opening and the closing m:oMath tags, but
     * not m:oMathPara, where oMath is followed by P.
     */
    private static String oMathTagEnd = "oMath>";

    private static String readAll(InputStream input)
    {
        try
        {
            // With the \A (start of input) delimiter, the first token is the whole stream; an
            // empty stream has no token, so next() throws and the catch turns that into an empty
            // string.
            Scanner s = new Scanner(input, "UTF-8");
            s.useDelimiter("\\A");
            return s.next();
        } catch (java.util.NoSuchElementException e)
        {
            return "";
        }
    }

    private static String readEntry(ZipInputStream zipInStream) throws IOException
    {
        byte[] buf = new byte[512];
        int n = 0;
        StringBuffer sb = new StringBuffer();
        while ((n = zipInStream.read(buf)) > 0)
        {
            sb.append(new String(buf, 0, n, "UTF-8"));
        }
        return sb.toString();
    }

    public static List extractMath(InputStream input, String encoding)
    {
        try
        {
            ZipEntry entry;
            ZipInputStream zipInStream = new ZipInputStream(input);
            // Entries are walked in stream order. A package without a matching entry yields an
            // empty list.
            while ((entry = zipInStream.getNextEntry()) != null)
            {
                if (entry.isDirectory())
                {
                    continue;
                }
                String name = entry.getName();
                if (name.endsWith("document.xml"))
                {
                    byte[] buf = new byte[512];
                    int n = 0;
                    // the bytes are decoded once at the end, so no character is split between reads
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    while ((n = zipInStream.read(buf)) > 0)
                    {
                        bytes.write(buf, 0, n);
                    }
                    String rawtxt = bytes.toString(encoding);
                    // The text decoded with the caller's charset is encoded in that charset again,
                    // and those bytes are then decoded as UTF-8.
                    String s = new String(rawtxt.getBytes(encoding), "UTF-8");
                    if (s.length() > 0)
                    {
                        return parseMath(s);
                    }
                }
            }
            return new ArrayList();
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public static List extractMathFromFile(String file)
    {
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(new File(file));
            Enumeration entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements())
            {
                entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory())
                {
                    continue;
                }
                String name = entry.getName();
                if (name.endsWith("document.xml"))
                {
                    BufferedInputStream bin = new BufferedInputStream(zipFile.getInputStream(entry));
                    // readAll turns an empty entry into an empty string, so the length check below
                    // moves on to the next entry.
                    String s = readAll(bin);
                    bin.close();
                    if (s != null && s.length() > 0)
                    {
                        return parseMath(s);
                    }
                }
            }
            return new ArrayList();
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        } finally
        {
            // Closing in finally releases the zip file after both a return and an exception; a
            // failure to close is ignored.
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                } catch (IOException e)
                {
                }
            }
        }
    }

    public static void writeDocument(OutputStream stream, String content)
    {
        try
        {
            byte[] arr = syvobex.common.resource.DocxTemplate.EMPTY_DOCX_BASE64.getBytes();
            arr = Base64.decodeBase64(arr);
            ByteArrayInputStream template = new ByteArrayInputStream(arr);
            ZipEntry entry;
            byte[] buf = new byte[1024];
            ZipOutputStream zipOutStream = new ZipOutputStream(stream);
            ZipInputStream zipInStream = new ZipInputStream(template);
            while ((entry = zipInStream.getNextEntry()) != null)
            {
                // Each output entry keeps only the template entry's name, so other header fields
                // take ZipOutputStream defaults.
                zipOutStream.putNextEntry(new ZipEntry(entry.getName()));
                if (entry.getName().endsWith("document.xml"))
                {
                    // replace the template's placeholder formula with the given content
                    String oldContent = readEntry(zipInStream);
                    int idx1 = oldContent.indexOf("<" + "m:oMath>");
                    int idx2 = oldContent.indexOf("</" + "m:oMath>");
                    // Keeps the text before the opening tag and after the closing tag; 10 is the
                    // length of </m:oMath>, so idx2 + 10 is the first index past it.
                    String newContent = oldContent.substring(0, idx1) + content + oldContent.substring(idx2 + 10, oldContent.length());
                    byte[] newBytes = newContent.getBytes("UTF-8");
                    zipOutStream.write(newBytes, 0, newBytes.length);
                } else
                {
                    int n;
                    while ((n = zipInStream.read(buf)) > 0)
                    {
                        zipOutStream.write(buf, 0, n);
                    }
                }
                zipOutStream.closeEntry();
            }
            // finish, not close: the caller owns the stream and closes it
            zipOutStream.finish();
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    // Cuts every element ending in the given tag suffix out of the text and adds it to the list
    private static void collectFragments(List dst, String part, String pattern)
    {
        // Example with pattern oMath> on the text a<m:oMath>x</m:oMath>b: tagIdx is 4 and startIdx
        // is the < at 1. endIdx is 15, so <m:oMath>x</m:oMath> is added and the text shrinks to ab
        // for the next pass.
        int tagIdx, startIdx, endIdx;
        while ((tagIdx = part.indexOf(pattern)) != -1)
        {
            startIdx = part.lastIndexOf("<", tagIdx);
            if (startIdx == -1)
            {
                return;
            }
            // Searching from past the opening match finds the next suffix, which closes the
            // element; if there is none, the loop stops and the unmatched tail is dropped.
            endIdx = part.indexOf(pattern, startIdx + pattern.length());
            if (endIdx == -1)
            {
                break;
            }
            dst.add(part.substring(startIdx, endIdx + pattern.length()));
            // Removing the cut element from the working text lets the next indexOf find the
            // following element, so elements come out in document order.
            part = part.substring(0, startIdx) + part.substring(endIdx + pattern.length());
        }

    }

    private static List parseMath(String txt)
    {
        List xml = new ArrayList();
        collectFragments(xml, txt, oMathTagEnd);
        return xml;
    }
}
