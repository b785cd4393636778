/*
 * Saves the fragment manager's state into a Bundle for a state registry.
 */
package app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

public final class FragmentStateProvider implements StateRegistry.StateProvider {

    public final FragmentManager fragmentManager;

    public FragmentStateProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Bundle saveState() {
        FragmentManager fragmentManager = this.fragmentManager;
        Bundle bundle = new Bundle();
        Parcelable parcelable = fragmentManager.aao_();
        if (parcelable != null) {
            // When aao_ returns null the bundle comes back empty instead of holding a null entry
            // under the key.
            bundle.putParcelable("android:support:fragments", parcelable);
        }
        return bundle;
    }
}
