/*
 * Turns a listener into one camera capture callback. Composite sources are flattened depth-first,
 * providers add their own callback, and every other source is wrapped in an adapter. A single
 * collected callback is returned as is; otherwise all of them, including an empty list, are passed
 * to the merger.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;

public final class CaptureCallbacks {

  /** Returns a {@link CameraCaptureSession.CaptureCallback} for the given {@link CallbackSource}. */
  public static CameraCaptureSession.CaptureCallback toCallback(CallbackSource listener) {
    // A null listener gives a null callback, not an empty merged one.
    if (listener == null) {
      return null;
    }

    java.util.List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();
    collectCallbacks(listener, callbacks);
    // Example: a composite that holds one provider and one plain source yields two entries, so
    // they are merged.
    return callbacks.size() == 1
        ? callbacks.get(0)
        : CallbackMerger.merge(callbacks);
  }

  public static void collectCallbacks(
      CallbackSource listener, java.util.List<CameraCaptureSession.CaptureCallback> callbacks) {
    // Recursion handles nested composites, and callbacks keep the order of their sources.
    if (listener instanceof CallbackSources.CompositeCallbackSource) {
      CallbackSources.CompositeCallbackSource composite = (CallbackSources.CompositeCallbackSource) listener;
      for (CallbackSource innerListener : composite.callbackSources) {
        collectCallbacks(innerListener, callbacks);
      }
    } else if (listener instanceof CaptureCallbackProvider) {
      callbacks.add(((CaptureCallbackProvider) listener).getCaptureCallback());
    } else {
      callbacks.add(new CallbackAdapter(listener));
    }
  }
}
