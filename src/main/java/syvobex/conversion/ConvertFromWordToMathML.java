package syvobex.conversion;

import syvobex.convert.DocxMathFile;
import syvobex.conversion.dispatch.OmmlToMathml;

import java.io.InputStream;

public class ConvertFromWordToMathML {

    /**
     * Gets the MathML String contained in a Word document file.
     * 
     * @param file
     *            The file that must be read.
     * @return A String with MathML.
     */
    public static String getMathMLFromDocFile(String file) {
        // Two steps: math is extracted from the document file, then converted from OMML to MathML.
        return OmmlToMathml.toMathML(DocxMathFile.extractMathFromFile(file));
    }

    /**
     * Gets the MathML String contained in a Word document read from the given
     * InputStream.
     * 
     * @param file
     *            The stream that must be read.
     * @param name
     *            The name of the document.
     * @return A String with MathML.
     */
    public static String getMathMLFromDocStream(InputStream file, String name) {
        // Same two steps as the file variant. This method does not close the stream itself. The
        // document parts of a .docx are UTF-8, so that is the charset they are read with; the name
        // only identifies the document.
        return OmmlToMathml.toMathML(DocxMathFile.extractMath(file, "UTF-8"));
    }


}
