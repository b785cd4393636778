/*
 * Adapts a font request callback to the single-method Callback interface. A successful request
 * passes on the retrieved typeface. A failed one passes on the fallback typeface given to the
 * constructor.
 */
package app;

import android.graphics.Typeface;

public final class TypefaceCallbackWrapper extends TypefaceRequestCallback {
    private final Callback callback;
    public boolean enabled;
    private final Typeface typeface;

    public interface Callback {
        void onTypeface(Typeface typeface);
    }

    public TypefaceCallbackWrapper(Callback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override // app.TypefaceRequestCallback
    public final void onRequestFailed(int i) {
        Typeface typeface = this.typeface;
        // The failure code is ignored. While enabled is true, neither outcome reaches the
        // callback.
        if (!this.enabled) {
            this.callback.onTypeface(typeface);
        }
    }

    @Override // app.TypefaceRequestCallback
    public final void onRetrieved(Typeface typeface, boolean z) {
        // The boolean argument does not affect what is delivered.
        if (!this.enabled) {
            this.callback.onTypeface(typeface);
        }
    }
}
