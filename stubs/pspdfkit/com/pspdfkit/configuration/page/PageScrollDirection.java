/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). */
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    HORIZONTAL, VERTICAL
}
