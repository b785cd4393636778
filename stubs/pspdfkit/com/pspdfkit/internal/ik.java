/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). The SDK's argument check: a null argument fails with its name. */
package com.pspdfkit.internal;

public final class ik {
    private ik() {
    }

    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Argument '" + name + "' may not be null.");
        }
    }
}
