/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). */
package common;

public interface CreationInspectorController {
    void bindController(CreationController controller);

    void unbindController();
}
