package syvobex.common.resource;

/**
 * An empty Word document used as the template when a formula is written to a .docx file.
 * <p>
 * The constant holds a Base64 encoded zip with the parts [Content_Types].xml, _rels/.rels and
 * word/document.xml. The document holds one empty m:oMath element, which the writer replaces by
 * the converted formula; it declares the w and m namespaces and is plain ASCII.
 */
public final class DocxTemplate {

    public static final String EMPTY_DOCX_BASE64 =
        "UEsDBBQAAAAIAAAAIVDJTxqw6wAAAK4BAAATAAAAW0NvbnRlbnRfVHlwZXNdLnhtbH1QvU7DMBDe"
        + "eQrLK4odGBBCSTrwMwJDeYCTfUks7LPlc0v79jht6YAK4933q69b7YIXW8zsIvXyRrVSIJloHU29"
        + "/Fi/NPdScAGy4CNhL/fIcjVcdet9QhZVTNzLuZT0oDWbGQOwigmpImPMAUo986QTmE+YUN+27Z02"
        + "kQpSacriIYfuCUfY+CKed/V9LJLRsxSPR+KS1UtIyTsDpeJ6S/ZXSnNKUFV54PDsEl9XgtQXExbk"
        + "74CT7q0uk51F8Q65vEKoLP0Vs9U2mk2oSvW/zYWecRydwbN+cUs5GmSukwevzkgARz/99WHu4RtQ"
        + "SwMEFAAAAAgAAAAhULmBRHGwAAAAKgEAAAsAAABfcmVscy8ucmVsc43POw7CMAwG4J1TRN5pWgaE"
        + "UJMuCKkrKgeIEjeNaB5KwqO3JwMDIAZG278/y233sDO5YUzGOwZNVQNBJ70yTjM4D8f1DkjKwikx"
        + "e4cMFkzQ8VV7wlnkspMmExIpiEsMppzDntIkJ7QiVT6gK5PRRytyKaOmQciL0Eg3db2l8d0A/mGS"
        + "XjGIvWqADEvAf2w/jkbiwcurRZd/nPhKFFlEjZnB3UdF1atdFRYob+nHi/wJUEsDBBQAAAAIAAAA"
        + "IVDmYLhAswAAABcBAAARAAAAd29yZC9kb2N1bWVudC54bWyNjz0OwjAMhXdOUXmHFAaEojYsiA2J"
        + "AQ4QEpdWauwqDhRuT/gTK5Pt9+TPz9X6FvriilE6phrmsxIKJMe+o3MNx8N2uoJCkiVveyas4Y4C"
        + "azOpRu3ZXQJSKjKBRI81tCkNWilxLQYrMx6QstdwDDblMZ7VyNEPkR2K5AOhV4uyXKpgO4IPJvyD"
        + "4abpHG4+Ab6Q1ILJuU7s7886mCpo3mXZVOrXvYxRC7q0j+olvDfU7yXzAFBLAQIUAxQAAAAIAAAA"
        + "IVDJTxqw6wAAAK4BAAATAAAAAAAAAAAAAACAAQAAAABbQ29udGVudF9UeXBlc10ueG1sUEsBAhQD"
        + "FAAAAAgAAAAhULmBRHGwAAAAKgEAAAsAAAAAAAAAAAAAAIABHAEAAF9yZWxzLy5yZWxzUEsBAhQD"
        + "FAAAAAgAAAAhUOZguECzAAAAFwEAABEAAAAAAAAAAAAAAIAB9QEAAHdvcmQvZG9jdW1lbnQueG1s"
        + "UEsFBgAAAAADAAMAuQAAANcCAAAAAA==";

    private DocxTemplate() {
    }
}
