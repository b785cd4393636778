/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Where a document is read from. */
package common;

import com.pspdfkit.document.providers.ContentResolverDataProvider;

public class PdfSource {
    public final ContentResolverDataProvider dataProvider;

    public PdfSource(ContentResolverDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
