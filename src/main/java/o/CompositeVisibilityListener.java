/*
 * Passes each hide or show event to every listener in the public listeners collection, in that
 * collection's iteration order.
 */
package o;

import android.view.View;

import java.util.Iterator;

public final class CompositeVisibilityListener implements VisibilityListener {
    public final com.pspdfkit.internal.ve<VisibilityListener> listeners = new com.pspdfkit.internal.ve<>();

    public CompositeVisibilityListener() {
    }

    @Override // o.VisibilityListener
    public final void onHide(View view) {
        // Each listener gets the same view in turn, and a listener that throws stops the rest from
        // being called.
        Iterator<VisibilityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHide(view);
        }
    }

    @Override // o.VisibilityListener
    public final void onShow(View view) {
        Iterator<VisibilityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onShow(view);
        }
    }
}
