/*
 * Bridges an auto-exposure pre-capture trigger into a future: attaching the completer hands it to
 * metering control, then marks the task's capture state as triggered.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class AePreCaptureResolver implements CallbackToFutureAdapter.Resolver {
    public final CapturePipeline.AePreCaptureTask holder;
    public AePreCaptureResolver(CapturePipeline.AePreCaptureTask task) {
        this.holder = task;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.holder.cameraControl.getMeteringControl().triggerPreCapture(completer);
        this.holder.captureState.markTriggered();
        // The returned string only labels the future for debugging.
        return "AePreCapture";
    }
}
