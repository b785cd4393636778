/*
 * Resolver that hands the completer and the encoder callback to an executor reached through the
 * callback's enclosing object. The returned string labels the resulting future.
 */
package o;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterAttacher implements CallbackToFutureAdapter.Resolver {

    public final EncoderImpl.findIgnoreUnknownProperties callback;

    public CompleterAttacher(EncoderImpl.findIgnoreUnknownProperties callback) {
        this.callback = callback;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.callback.this$0.findIgnoreUnknownProperties.execute(new UndispatchedMarker(this.callback, completer));
        return "acquireBuffer";
    }
}
