/*
 * Passes every checked change of a compound button to a CheckedStateHost with the new state and
 * true, whichever button fired.
 */
package app;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    private CheckedStateHost frame;

    @Override
    public final void onCheckedChanged(CompoundButton param1, boolean param2) {
        this.frame.onCheckedStateChanged(param2, true);
    }

    public CheckedChangeForwarder(CheckedStateHost frag) {
        this.frame = frag;
    }
}
