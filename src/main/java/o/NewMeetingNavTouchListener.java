/*
 * Touch listener that ignores the view and returns NewMeetingNavUiinitListeners9.access$4900's
 * answer for the event as its consumed flag.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class NewMeetingNavTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return NewMeetingNavUiinitListeners9.access$4900(motionEvent);
    }
}
