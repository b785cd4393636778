/*
 * Passes blur events from the PSPDFKit callback interface to the host's onScreenBlur listener.
 */
package app;

public final class ScreenBlurForwarder implements com.pspdfkit.internal.di.b {
    private ScreenBlurHost.BlurCallback callback;

    public ScreenBlurForwarder(ScreenBlurHost.BlurCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(com.pspdfkit.internal.di diVar, Object obj) {
        ScreenBlurHost.BlurCallback callback = this.callback;
        // The cast runs even when no listener is set, so an argument that is not a BlurEvent
        // throws ClassCastException.
        BlurEvent blurEvent = (BlurEvent) obj;
        // The listener is read from the host on every event, so setting or clearing it later takes
        // effect at once.
        ScreenBlurHost.OnScreenBlurListener listener = callback.outer.onScreenBlur;
        if (listener != null) {
            ScreenBlurHost host = callback.outer;
            listener.onBlur((BlurEvent) obj);
        }
    }
}
