/*
 * Adds access to an OnBackPressedDispatcher to whatever BaseOwner already requires.
 */
package o;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedDispatcherOwner extends BaseOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
