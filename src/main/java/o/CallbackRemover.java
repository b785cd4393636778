/*
 * Wraps one removal as a Runnable: the constructor captures an owner and a callback entry, and run
 * removes that entry from the owner's effectTypeIsVoIP collection, so the removal can be handed to
 * anything that executes a Runnable.
 */
package o;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class CallbackRemover implements Runnable {
    public final EncoderImpl.findIgnoreUnknownProperties owner;
    public final CallbackRegistry.CallbackEntry entry;

    @Override // java.lang.Runnable
    public final void run() {
        EncoderImpl.findIgnoreUnknownProperties input = this.owner;
        CallbackRegistry.CallbackEntry callbackEntry = this.entry;
        input.effectTypeIsVoIP.remove(callbackEntry);
    }

    public CallbackRemover(EncoderImpl.findIgnoreUnknownProperties input, CallbackRegistry.CallbackEntry callbackEntry) {
        this.owner = input;
        this.entry = callbackEntry;
    }
}
