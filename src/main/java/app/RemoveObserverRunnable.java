/*
 * Runnable that removes one observer from the owner's BuiltInFictitiousFunctionClassFactory
 * collection, so the removal can be scheduled on an executor rather than done inline.
 */
package app;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class RemoveObserverRunnable implements Runnable {
    public final EncoderImpl.findIgnoreUnknownProperties owner;
    public final EncoderObserver observer;

    public RemoveObserverRunnable(EncoderImpl.findIgnoreUnknownProperties owner, EncoderObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void run() {
        this.owner.BuiltInFictitiousFunctionClassFactory.remove(this.observer);
    }
}
