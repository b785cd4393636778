package app;

import android.view.MotionEvent;
import android.view.View;

/** Keeps a web view from scrolling: its move events are consumed, taps go through. */
public final class ScrollBlockingTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return ScanNavViewController.isMoveEvent(event);
    }
}
