/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). */
package com.pspdfkit.configuration.page;

public enum PageFitMode {
    FIT_TO_SCREEN, FIT_TO_WIDTH
}
