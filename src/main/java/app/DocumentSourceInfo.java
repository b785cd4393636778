/*
 * Plain mutable holder pairing a label and text with a PdfDataProvider and a long offset.
 */
package app;

public class DocumentSourceInfo {

    public String label;

    public String text;

    public PdfDataProvider value;

    public long offset;
}
