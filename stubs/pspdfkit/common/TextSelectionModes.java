/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Listener of the text selection mode. */
package common;

public interface TextSelectionModes {
    interface ModeChangeListener {
        void onEnterTextSelectionMode(TextSelectionHandler controller);

        void onExitTextSelectionMode(TextSelectionHandler controller);
    }
}
