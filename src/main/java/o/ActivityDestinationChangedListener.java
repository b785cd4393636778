/*
 * Forwards navigation destination changes from a NavController to the hosting activity, passing on
 * the destination and its argument bundle unchanged.
 */
package o;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.prirero.android.PrireRoActivity;

public final class ActivityDestinationChangedListener implements NavController.OnDestinationChangedListener {
    private PrireRoActivity activity;

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        // The activity is set once in the constructor, and every callback goes straight to it.
        this.activity.onDestinationChanged(destination, bundle);
    }

    public ActivityDestinationChangedListener(PrireRoActivity prireRoActivity) {
        this.activity = prireRoActivity;
    }
}
