/*
 * Receives session lifecycle callbacks; every method is a no-op default, so implementers override
 * only what they need. ListenerRegistry keeps Handler and listener pairs in a copy-on-write list,
 * along with flags and an owner session. Each dispatch method walks the list and, for each entry,
 * builds a task bound to this registry and that entry's listener. It then passes the entry's
 * handler and the task to CallRouter.route and drops the Boolean result.
 */
package o;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface Listener {
    default void onStart(int sessionIndex, SessionSource.SessionInfo session) {
    }

    /**
     * Overload of onStart that also receives flags; it does not call the two-argument form.
     */
    default void onStart(int sessionIndex, SessionSource.SessionInfo session, int flags) {
    }

    default void onResume(int sessionIndex, SessionSource.SessionInfo session) {
    }

    default void onPause(int sessionIndex, SessionSource.SessionInfo session) {
    }

    default void onFailure(int sessionIndex, SessionSource.SessionInfo session, Exception exception) {
    }

    default void onFinish(int sessionIndex, SessionSource.SessionInfo session) {
    }

    final class ListenerRegistry {
        /**
         * Copy-on-write, so each dispatch iterates a snapshot, and entries added or removed during
         * a dispatch do not affect the loop in progress.
         */
        public final CopyOnWriteArrayList<ListenerEntry> entries;
        public final int flags;
        public final SessionSource.SessionInfo owner;

        /**
         * A listener paired with the Handler that is given to CallRouter.route alongside that
         * listener's task.
         */
        public static final class ListenerEntry {
            public Handler handler;
            public Listener listener;

            public ListenerEntry(Handler handler, Listener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }

        /**
         * Empty registry with flags 0 and no owner session.
         */
        public ListenerRegistry() {
            this(new CopyOnWriteArrayList(), 0, null);
        }

        /**
         * The list is stored as given, not copied, so registries built from the same list share
         * entries.
         */
        public ListenerRegistry(CopyOnWriteArrayList<ListenerEntry> entries, int flags, SessionSource.SessionInfo owner) {
            this.entries = entries;
            this.flags = flags;
            this.owner = owner;
        }

        public final void dispatchStart() {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new StartDispatchTask(this, entry.listener)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }

        public final void dispatchResume() {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new ResumeDispatchTask(this, entry.listener)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }

        public final void dispatchPause(int sessionIndex) {
            // sessionIndex is captured into each entry's task, and every entry gets the same
            // value.
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new PauseDispatchTask(this, entry.listener, sessionIndex)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }

        public final void dispatchStop() {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new StopDispatchTask(this, entry.listener)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }

        public final void dispatchFailure(Exception exception) {
            // The same exception instance is passed to every entry's task.
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new FailureDispatchTask(this, entry.listener, exception)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }

        /**
         * As in the other dispatch methods, an empty registry makes no calls.
         */
        public final void dispatchFinish() {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ListenerEntry entry = (ListenerEntry) it.next();
                ((Boolean) CallRouter.route(new Object[]{entry.handler, new FinishDispatchTask(this, entry.listener)}, 30392749, -30392739, (int) System.currentTimeMillis())).booleanValue();
            }
        }
    }
}
