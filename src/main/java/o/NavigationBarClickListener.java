package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationBarClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    /**
     * The clicked view is ignored; every click forwards the action given at construction.
     */
    public final void onClick(View view) {
        NavigationBarActionHost.access$5200(this.action);
    }

    public NavigationBarClickListener(NavigationBarAction navigationBarAction) {
        this.action = navigationBarAction;
    }
}
