/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). The SDK's main-thread check, called after a toolbar lets go of its controller. */
package com.pspdfkit.internal;

import android.os.Looper;

public final class kp {
    private kp() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("This method must be called from the main thread.");
        }
    }
}
