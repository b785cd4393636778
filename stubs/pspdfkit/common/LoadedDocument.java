/*
 * Stand-in for PSPDFKit's PdfDocument, which this tree names common.LoadedDocument (PSPDFKit is not
 * served; see stubs/README.md). An open PDF: its source, its page count and its annotations in
 * memory. Writing annotations into the file and reading a page's text are the renderer's and are
 * not done here, so a page has no text.
 */
package common;

import android.net.Uri;

public class LoadedDocument {
    private final Uri uri;
    private final int pageCount;
    private final AnnotationProvider annotationProvider = new AnnotationProvider();

    public LoadedDocument(Uri uri, int pageCount) {
        this.uri = uri;
        this.pageCount = pageCount;
    }

    public Uri getUri() {
        return uri;
    }

    public int getPageCount() {
        return pageCount;
    }

    public AnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    public String getPageText(int pageIndex) {
        return "";
    }

    public boolean wasModified() {
        return annotationProvider.modified;
    }

    /** Marks the annotations as kept; the file itself is left as it is. */
    public void saveIfModified() {
        annotationProvider.modified = false;
    }
}
