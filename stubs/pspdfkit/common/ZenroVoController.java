/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Keeps the thumbnail bar's current page in step with the document. */
package common;

public class ZenroVoController {
    private final ZenroVoView bar;

    ZenroVoController(ZenroVoView bar) {
        this.bar = bar;
    }

    public DocumentEventListener getDocumentListener() {
        return new DocumentEventListener() {
            @Override
            public void onPageChanged(LoadedDocument document, int pageIndex) {
                bar.setSelectedPage(pageIndex);
            }
        };
    }
}
