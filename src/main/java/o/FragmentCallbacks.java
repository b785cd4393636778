package o;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Receives the manager and the fragment that was attached to it.
 */
public interface FragmentCallbacks {
    void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment);

    /** A screen that its fragment manager's callbacks may reach. */
    interface Listener {
    }
}
