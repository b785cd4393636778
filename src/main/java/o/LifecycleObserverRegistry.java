/*
 * Keeps a list of menu item providers and ties each one to a lifecycle observer, running the
 * change callback when the list changes. Each provider has at most one entry in the map, and
 * binding it again first detaches the old observer from its lifecycle.
 */
package o;

import androidx.core.view.MenuHostHelper$$ExternalSyntheticLambda0;
import androidx.core.view.MenuHostHelper$$ExternalSyntheticLambda1;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleObserverRegistry {
    /**
     * Because this is a copy-on-write list, hasEnabledObserver iterates a snapshot, and concurrent
     * adds or removes don't throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<MenuItemProvider> observers = new CopyOnWriteArrayList<>();
    public final Runnable onChanged;
    private final Map<MenuItemProvider, LifecycleEntry> entries = new HashMap<>();

    public LifecycleObserverRegistry(Runnable runnable) {
        this.onChanged = runnable;
    }

    public final boolean hasEnabledObserver() {
        Iterator<MenuItemProvider> it = this.observers.iterator();
        while (it.hasNext()) {
            if (it.next().isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adding the same provider twice puts it in the list twice, while the map keeps only the
     * newest lifecycle binding.
     */
    public final void addObserver(MenuItemProvider o, LifecycleHolder owner) {
        this.observers.add(o);
        this.onChanged.run();
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEntry remove = this.entries.remove(o);
        if (remove != null) {
            remove.lifecycle.removeObserver(remove.observer);
            remove.observer = null;
        }
        this.entries.put(o, new LifecycleEntry(lifecycle, new MenuHostHelper$$ExternalSyntheticLambda0(this, o)));
    }

    /**
     * Unlike the two-argument form, this only binds the provider to a lifecycle with a target
     * state; it neither adds to the list nor runs onChanged.
     */
    public final void addObserver(MenuItemProvider o, LifecycleHolder owner, Lifecycle.State state) {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEntry remove = this.entries.remove(o);
        if (remove != null) {
            remove.lifecycle.removeObserver(remove.observer);
            remove.observer = null;
        }
        this.entries.put(o, new LifecycleEntry(lifecycle, new MenuHostHelper$$ExternalSyntheticLambda1(this, state, o)));
    }

    public final void removeObserver(MenuItemProvider o) {
        this.observers.remove(o);
        LifecycleEntry remove = this.entries.remove(o);
        if (remove != null) {
            remove.lifecycle.removeObserver(remove.observer);
            remove.observer = null;
        }
        // The callback runs only after both the list entry and the lifecycle binding are cleared.
        this.onChanged.run();
    }

    static final class LifecycleEntry {
        final Lifecycle lifecycle;
        LifecycleEventHandler observer;

        /**
         * The observer is registered in the constructor, so it is live as soon as the entry
         * exists.
         */
        LifecycleEntry(Lifecycle lifecycle, LifecycleEventHandler observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            this.lifecycle.addObserver(observer);
        }
    }
}
