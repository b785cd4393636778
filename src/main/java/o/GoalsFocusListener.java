/*
 * Reacts to focus changes by comparing the new flag with the shared FocusState, then either
 * activating it or passing its view to ce.c.
 */
package o;

import android.view.View;

public final class GoalsFocusListener implements View.OnFocusChangeListener {
    private FocusState goals;

    public GoalsFocusListener(FocusState goals) {
        this.goals = goals;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        FocusState state = goals;
        // Only a mismatch acts: activation unless the state was focused and shouldRelease is true.
        if (z != state.focused) {
            if (!state.focused || !state.shouldRelease()) {
                state.setActive(true);
                return;
            }
            com.pspdfkit.internal.ce.c(state.view);
        }
    }
}
