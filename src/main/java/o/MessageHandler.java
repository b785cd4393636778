/*
 * Contract for queuing tasks or runnables on a Looper thread, covering creating, sending,
 * cancelling and removing messages, and checking whether the queue is idle.
 */
package o;

import android.os.Looper;

public interface MessageHandler {
    public boolean cancel(long var1);

    public boolean hasMessages(int var1);

    public boolean isIdle();

    public Looper getLooper();

    public Task obtainMessage(int var1);

    public Task obtainMessage(int var1, int var2, int var3);

    public Task obtainMessage(int var1, Object var2);

    public boolean post(Runnable var1);

    public void removeAll();

    public void removeMessages(int var1);

    public boolean send(Task var1);

    public static interface Task {
        public void run();
    }
}
