package syvobex.conversion;

import syvobex.convert.DocxMathFile;
import syvobex.conversion.dispatch.MathConverter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ConvertFromMathMLToWord {

    /**
     * Writes a Word document that contains the given MathML string.<br>
     * 
     * The produced file is saved at the location specified in 'filename'.
     * An existing file will be overwritten, so be sure you specified the
     * correct file.
     * 
     * @param filename
     *            The file of which the content must be set.
     * @param mathML
     *            The MathML string which must be written to the file.
     * @throws IOException
     *             Thrown when an I/O error has occurred.
     */
    public static void writeWordDocFromMathML(String filename, String mathML) throws IOException {
        // The file is created or emptied before conversion runs, so a conversion failure leaves it
        // without the new content.
        FileOutputStream fileOut = new FileOutputStream(filename);
        try {
            writeWordDocStreamFromMathML(fileOut, mathML);
        } finally {
            // Closed in finally, so the handle is released even when writing throws.
            fileOut.close();
        }
    }

    /**
     * This method does not close the stream; the caller owns it.
     */
    public static void writeWordDocStreamFromMathML(OutputStream os, String mathML) {
        DocxMathFile.writeDocument(os, MathConverter.convertText(mathML));
    }
    
}
