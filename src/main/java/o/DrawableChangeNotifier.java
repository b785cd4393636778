/*
 * Base for drawable providers that send change events to registered listeners. Both notify methods
 * hold the listeners list's lock while iterating. Code that adds or removes listeners under the
 * same lock cannot change the list mid-loop, which would otherwise throw
 * ConcurrentModificationException.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class DrawableChangeNotifier implements DrawableProvider {
    public static final Set<Integer> EMPTY_IDS = null;
    public final List<Listener> listeners = new ArrayList();

    public interface Listener {
        void onDrawablesChanged(DrawableChangeNotifier drawableChangeNotifier);

        void onDrawablesChanged(DrawableChangeNotifier drawableChangeNotifier, int i);
    }

    public final void notifyChanged() {
        synchronized (this.listeners) {
            for (Listener onDrawablesChanged : this.listeners) {
                onDrawablesChanged.onDrawablesChanged(this);
            }
        }
    }

    /**
     * Works like the no-argument form, but passes i unchanged to each listener's two-argument
     * callback.
     */
    public final void notifyChanged(int i) {
        synchronized (this.listeners) {
            for (Listener onDrawablesChanged : this.listeners) {
                onDrawablesChanged.onDrawablesChanged(this, i);
            }
        }
    }

    public abstract List<? extends DrawableItem> getDrawables(DrawableRequest request, int index);
}
