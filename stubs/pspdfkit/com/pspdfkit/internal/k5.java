/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). A colour value as the SDK stores it on an annotation. */
package com.pspdfkit.internal;

public final class k5 {
    public final int argb;

    private k5(int argb) {
        this.argb = argb;
    }

    public static k5 d(int argb) {
        return new k5(argb);
    }
}
