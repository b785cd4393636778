/*
 * Builds camera2 device state callbacks: a no-op one, and a fan-out that forwards each open,
 * close, disconnect and error event to a list of callbacks in list order. For an empty list,
 * combine returns the no-op callback. For a one-item list it returns that item itself, and
 * otherwise it returns a combined callback that drops no-op members.
 */
package app;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraDevice.StateCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CameraCallbacks {
    public static StateCallback emptyCallback() {
        return new EmptyCallback();
    }

    /**
     * A one-element list returns that element unwrapped, even when it is a no-op callback. Two
     * elements that are both no-ops give a combined callback holding nothing, which forwards to
     * none.
     */
    public static StateCallback combine(List<StateCallback> callbacks) {
        if (callbacks.isEmpty()) {
            return emptyCallback();
        } else {
            return callbacks.size() == 1 ? callbacks.get(0) : new CombinedCallback(callbacks);
        }
    }

    static final class CombinedCallback extends StateCallback {
        private final List<StateCallback> callbacks = new ArrayList<>();

        /**
         * Copies the source into its own list at construction, so later changes to the source list
         * do not reach this callback.
         */
        CombinedCallback(List<StateCallback> source) {
            Iterator iterator = source.iterator();

            // Empty callbacks are skipped since they do nothing.
            while(true) {
                while(true) {
                    StateCallback callback;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        callback = (StateCallback)iterator.next();
                    } while(callback instanceof EmptyCallback);

                    this.callbacks.add(callback);
                }
            }
        }

        @Override
        public final void onOpened(CameraDevice device) {
            // Calls each kept callback in turn; an exception thrown by one stops the remaining
            // ones from being notified.
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                ((StateCallback)iterator.next()).onOpened(device);
            }

        }

        @Override
        public final void onClosed(CameraDevice device) {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                ((StateCallback)iterator.next()).onClosed(device);
            }

        }

        @Override
        public final void onDisconnected(CameraDevice device) {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                ((StateCallback)iterator.next()).onDisconnected(device);
            }

        }

        @Override
        public final void onError(CameraDevice device, int error) {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                ((StateCallback)iterator.next()).onError(device, error);
            }

        }
    }

    static final class EmptyCallback extends StateCallback {
        @Override
        public final void onOpened(CameraDevice device) {
        }

        @Override
        public final void onDisconnected(CameraDevice device) {
        }

        @Override
        public final void onError(CameraDevice device, int error) {
        }

        @Override
        public final void onClosed(CameraDevice device) {
        }
    }
}
