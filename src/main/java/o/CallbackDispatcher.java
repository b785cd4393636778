/*
 * Runs a Releasable's release() either at once on the calling thread or later on the main thread
 * through a Handler.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CallbackDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    private boolean dispatching;

    final void dispatch(Releasable<?> callbacks, boolean async) {
        synchronized (this) {
            // Releases inline only when the call is synchronous and no release is already running
            // here; nested or async requests are posted as message 1 instead.
            if (!dispatching && !async) {
                dispatching = true;
                callbacks.release();
                dispatching = false;
            } else {
                handler.obtainMessage(1, callbacks).sendToTarget();
            }
        }
    }

    static final class MessageCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what != 1) {
                return false;
            }
            Releasable<?> holder = (Releasable<?>) message.obj;
            holder.release();
            return true;
        }
    }
}
