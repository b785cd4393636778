/*
 * Touch listener that, when the detector has a current value, passes the detector to ce.e and
 * calls a(true) on its controller.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class DetectorTouchListener
implements View.OnTouchListener {
    private TouchDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.detector.current != null) {
            com.pspdfkit.internal.ce.e(this.detector);
            this.detector.controller.a(true);
        }
        // Returning false leaves the touch for the view's own handling.
        return false;
    }

    public DetectorTouchListener(TouchDetector detector) {
        this.detector = detector;
    }
}
