package o;

import android.os.Bundle;

import com.prirero.android.PrireRoActivity;

public final class ActivityDestinationChangedListener implements NavigationController.DestinationListener {
    private PrireRoActivity activity;

    /**
     * Passes only the destination and its arguments to the activity; the controller argument is
     * dropped.
     */
    @Override // o.NavigationController.DestinationListener
    public final void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle bundle) {
        this.activity.onDestinationChanged(destination, bundle);
    }

    public ActivityDestinationChangedListener(PrireRoActivity prireRoActivity) {
        this.activity = prireRoActivity;
    }
}
