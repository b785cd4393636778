package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Test helper: the host has no GL. Robolectric leaves javax.* to the test class path, where android-all's EGLContext
 * would start EGL's native library; this copy, found first, answers that there is no EGL, as a device without GL
 * would fail, so the app's own fallback (ThemeHelper's texture size query) takes over.
 */
public abstract class EGLContext {
    public static EGL getEGL() {
        throw new UnsupportedOperationException("no EGL on this host");
    }

    public abstract GL getGL();
}
