/*
 * Click listener that passes the NavigationBarAction it was built with to
 * NavigationBarHost.access$5300; the clicked view is ignored, and every click passes the same
 * action.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationBarClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavigationBarHost.access$5300(this.action);
    }

    public NavigationBarClickListener(NavigationBarAction navigationBarAction) {
        this.action = navigationBarAction;
    }
}
