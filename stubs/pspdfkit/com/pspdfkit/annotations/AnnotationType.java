/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). Only the annotation types that the app names. */
package com.pspdfkit.annotations;

public enum AnnotationType {
    HIGHLIGHT, NOTE
}
