/*
 * Fans fragment lifecycle events out to the FragmentLifecycleCallbacks registered for one
 * FragmentManager. Every dispatch method takes the same two steps. First, if the manager's
 * readMillis fragment is non-null, it passes the event to the same method on the updateHead
 * dispatcher of that fragment's parent FragmentManager, with onlyRecursive set to true. Then it
 * walks its own callback list. Ancestor dispatchers therefore hear each event before this
 * manager's entries do, and they notify only their recursive entries. The chain climbs until it
 * reaches a manager whose readMillis is null.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleDispatcher {
    /**
     * CopyOnWriteArrayList iterators walk a snapshot. A callback that adds or removes entries
     * while being notified does not disturb the loop in progress and does not cause a
     * ConcurrentModificationException. The change takes effect from the next dispatch.
     */
    public final CopyOnWriteArrayList<LifecycleEntry> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The manager whose events this dispatcher reports. It is passed as the first argument to
     * every callback, and it supplies the readMillis fragment and, for the two attach events, the
     * Context.
     */
    private final FragmentManager fragmentManager;

    public FragmentLifecycleDispatcher(FragmentManager fragmentManager2) {
        this.fragmentManager = fragmentManager2;
    }

    /**
     * Reports that a fragment is about to attach. With onlyRecursive false every entry is
     * notified; with true only recursive entries are. Example: entries A (recursive false) and B
     * (recursive true) are both called on a direct dispatch, but only B is called when a child
     * dispatcher forwards the event here.
     */
    final void dispatchOnFragmentPreAttached(Fragment fragment, boolean onlyRecursive) {
        // Read from this manager only for the local loop. The forwarded call reads its own
        // manager's Context instead.
        Context context = this.fragmentManager.onScreenBlur.native_onBookmarkMouseUpEvent;
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            // Forwarding comes before the local loop and always passes true. Ancestors see the
            // event first, and the nesting stops at a manager whose readMillis is null.
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentPreAttached(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentPreAttached(this.fragmentManager, fragment, context);
            }
        }
    }

    /**
     * Same forwarding and filtering as the pre-attach dispatch. Each callback receives
     * onFragmentAttached with this manager's Context.
     */
    final void dispatchOnFragmentAttached(Fragment fragment, boolean onlyRecursive) {
        Context context = this.fragmentManager.onScreenBlur.native_onBookmarkMouseUpEvent;
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentAttached(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentAttached(this.fragmentManager, fragment, context);
            }
        }
    }

    /**
     * Reports that creation is about to start. The bundle is handed, as received, to ancestor
     * dispatchers first and then to each local callback. No Context is read here.
     */
    final void dispatchOnFragmentPreCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentPreCreated(fragment, bundle, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentPreCreated(this.fragmentManager, fragment, bundle);
            }
        }
    }

    /**
     * Same pattern as the pre-create dispatch, reporting onFragmentCreated with the same bundle.
     */
    final void dispatchOnFragmentCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentCreated(fragment, bundle, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentCreated(this.fragmentManager, fragment, bundle);
            }
        }
    }

    /**
     * Same pattern, reporting onFragmentActivityCreated with the bundle passed through unchanged.
     */
    final void dispatchOnFragmentActivityCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentActivityCreated(fragment, bundle, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentActivityCreated(this.fragmentManager, fragment, bundle);
            }
        }
    }

    /**
     * Forwards both the created view and the bundle up the chain before notifying local entries,
     * so every level receives the same View reference.
     */
    final void dispatchOnFragmentViewCreated(Fragment fragment, View view, Bundle bundle, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentViewCreated(fragment, view, bundle, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentViewCreated(this.fragmentManager, fragment, view, bundle);
            }
        }
    }

    /**
     * Started, resumed, paused and stopped events carry only the manager and the fragment. They
     * follow the ancestor-first, recursive-filtered order.
     */
    final void dispatchOnFragmentStarted(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentStarted(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentStarted(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Same shape as the started dispatch, reporting onFragmentResumed.
     */
    final void dispatchOnFragmentResumed(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentResumed(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentResumed(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Same shape as the started dispatch, reporting onFragmentPaused.
     */
    final void dispatchOnFragmentPaused(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentPaused(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentPaused(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Same shape as the started dispatch, reporting onFragmentStopped.
     */
    final void dispatchOnFragmentStopped(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentStopped(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentStopped(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Every callback at every level receives the same Bundle instance. Because ancestors run
     * first, anything their recursive callbacks put into it is already present when local
     * callbacks run.
     */
    final void dispatchOnFragmentSaveInstanceState(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentSaveInstanceState(fragment, bundle, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentSaveInstanceState(this.fragmentManager, fragment, bundle);
            }
        }
    }

    /**
     * Reports that the fragment's view is destroyed; callbacks get no View argument. Ordering and
     * filtering match the other dispatches.
     */
    final void dispatchOnFragmentViewDestroyed(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentViewDestroyed(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentViewDestroyed(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Same ancestor-first, recursive-filtered order as the other events, reporting
     * onFragmentDestroyed.
     */
    final void dispatchOnFragmentDestroyed(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentDestroyed(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentDestroyed(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Same ancestor-first, recursive-filtered order, reporting onFragmentDetached.
     */
    final void dispatchOnFragmentDetached(Fragment fragment, boolean onlyRecursive) {
        Fragment fragment2 = this.fragmentManager.readMillis;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().updateHead.dispatchOnFragmentDetached(fragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            LifecycleEntry lifecycleEntry = (LifecycleEntry) it.next();
            if (!onlyRecursive || lifecycleEntry.recursive) {
                lifecycleEntry.callback.onFragmentDetached(this.fragmentManager, fragment);
            }
        }
    }

    /**
     * Pairs a callback with its recursive flag; both fields are final. The flag decides whether
     * the callback also hears events forwarded from other dispatchers, because the dispatch filter
     * skips non-recursive entries whenever onlyRecursive is true.
     */
    public static final class LifecycleEntry {
        public final FragmentManager.FragmentLifecycleCallbacks callback;
        final boolean recursive;

        public LifecycleEntry(FragmentManager.FragmentLifecycleCallbacks callback, boolean recursive) {
            this.callback = callback;
            this.recursive = recursive;
        }
    }
}
