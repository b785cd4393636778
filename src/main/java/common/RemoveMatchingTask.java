/*
 * Offers one capture result to every registered listener and removes each listener that returns
 * true for it.
 */
package common;

import android.hardware.camera2.TotalCaptureResult;

import java.util.HashSet;
import java.util.Set;

public final class RemoveMatchingTask implements Runnable {
    public final CameraCaptureCallbacks.ResultListeners holder;
    public final TotalCaptureResult captureResult;

    @Override
    public final void run() {
        CameraCaptureCallbacks.ResultListeners holder = this.holder;
        TotalCaptureResult captureResult = this.captureResult;
        // Matches are collected and removed after the loop, so the listeners collection is not
        // modified while it is being iterated; the set also absorbs any duplicate listener.
        Set<CameraCaptureCallbacks.ResultListener> itemsToRemove = new HashSet<>();

        for (CameraCaptureCallbacks.ResultListener barcodeListener : holder
                .listeners) {
            if (barcodeListener.onCaptureResult(captureResult)) {
                itemsToRemove.add(barcodeListener);
            }
        }
        if (!itemsToRemove.isEmpty()) {
            holder.listeners.removeAll(itemsToRemove);
        }
    }

    public RemoveMatchingTask(CameraCaptureCallbacks.ResultListeners holder,
                              TotalCaptureResult captureResult) {
        this.holder = holder;
        this.captureResult = captureResult;
    }
}
