/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The annotation editing mode that a toolbar binds to. */
package common;

public interface EditingController {
}
