/*
 * Turns Android touch events into drag, fling and zoom callbacks. Each event goes first to a
 * ScaleGestureDetector for pinch scale, then through a switch on the action that tracks one active
 * pointer, measures movement against the system touch slop and feeds a VelocityTracker whose
 * velocity at lift decides a fling. The last position, drag flag and pointer id persist between
 * calls, so the handler relies on receiving a view's events in order.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

final class GestureHandler {
    GestureCallbacks callbacks;
    private float lastX;
    private float lastY;
    boolean isDragging;
    /**
     * -1 means no pointer is tracked; index lookups then use pointer id 0 instead.
     */
    private int activePointerId = -1;
    /**
     * Index of the active pointer within the current event; recomputed before and after the switch
     * because indices change from event to event.
     */
    private int activePointerIndex = 0;
    /**
     * Distance in pixels, scaled for screen density, that the pointer must travel before a drag
     * begins.
     */
    private final float touchSlop;
    /**
     * Minimum speed in pixels per second on either axis for a lift to count as a fling.
     */
    private final float minFlingVelocity;
    /**
     * Obtained on down and recycled on up or cancel, so it is null between gestures and every use
     * checks for null.
     */
    private VelocityTracker velocityTracker;
    final ScaleGestureDetector scaleDetector;

    /**
     * If reading at the stored index throws, as an index of -1 from a missing pointer can, the
     * first pointer's coordinate is used.
     */
    private float getSafeX(MotionEvent motionEvent) {
        try {
            return motionEvent.getX(this.activePointerIndex);
        } catch (Exception ignored) {
            return motionEvent.getX();
        }
    }

    private float getSafeY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(this.activePointerIndex);
        } catch (Exception ignored) {
            return motionEvent.getY();
        }
    }

    GestureHandler(Context context, GestureCallbacks callbacks) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.callbacks = callbacks;
        GestureHandler handler = this;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            // Returning true lets the detector go on to report onScale for this pinch.
            public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }

            public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // Returning false marks the event unhandled, so the detector keeps measuring the
                // next factor from its older baseline instead of this bad one.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                // A factor of 1.1 means the finger span grew ten percent since the last handled
                // report; negative factors are skipped yet still acknowledged.
                if (scaleFactor >= 0.0f) {
                    handler.callbacks.onZoom(scaleFactor,
                            scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                }
                return true;
            }
        });
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        VelocityTracker velocityTracker;
        // Any IllegalArgumentException below, such as from a pointer lookup, is swallowed, and
        // true is always returned so the view keeps receiving the gesture.
        try {
            // Every event reaches the scale detector, including moves that also drive dragging, so
            // one pinch can produce both zoom and drag callbacks.
            this.scaleDetector.onTouchEvent(motionEvent);
            // Pointer indices can shift between events, so the active id is mapped again here.
            this.activePointerIndex = motionEvent.findPointerIndex(
                    this.activePointerId == -1 ? 0 : this.activePointerId);
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The first finger down becomes the tracked pointer.
                    this.activePointerId = motionEvent.getPointerId(0);
                    this.velocityTracker = VelocityTracker.obtain();
                    velocityTracker =
                            this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(motionEvent);
                    }
                    this.lastX = getSafeX(motionEvent);
                    this.lastY = getSafeY(motionEvent);
                    // Each new gesture must pass the touch slop again before it drags.
                    this.isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    this.activePointerId = -1;
                    // Only a gesture that became a drag can fling; a tap leaves isDragging false
                    // and skips this block.
                    if (this.isDragging && this.velocityTracker != null) {
                        this.lastX = getSafeX(motionEvent);
                        this.lastY = getSafeY(motionEvent);
                        this.velocityTracker.addMovement(motionEvent);
                        // 1000 gives velocity in pixels per second, the unit of minFlingVelocity.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = this.velocityTracker.getXVelocity();
                        float yVelocity = this.velocityTracker.getYVelocity();
                        // Velocities 300 and -1200 give 1200, which flings whenever the minimum is
                        // 1200 or less.
                        if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                            // Both components are negated, so a finger moving right reports a
                            // negative x fling.
                            this.callbacks.onFling(-xVelocity, -yVelocity);
                        }
                    }
                    velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        this.velocityTracker = null;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float safeX = getSafeX(motionEvent);
                    float safeY = getSafeY(motionEvent);
                    // Before dragging, lastX and lastY still hold the down point, so the slop is
                    // measured from there; afterwards each delta is from the previous move.
                    float dx = safeX - this.lastX;
                    float dy = safeY - this.lastY;
                    // Dragging starts once the pointer has moved beyond the touch slop
                    if (!this.isDragging) {
                        // Moving 6 by 8 pixels gives a distance of 10, which starts a drag for any
                        // slop up to 10, and that first onDrag receives the whole 6 by 8.
                        this.isDragging = Math.sqrt((double) ((dx * dx) + (dy * dy))) >= ((double) this.touchSlop);
                    }
                    if (this.isDragging) {
                        this.callbacks.onDrag(dx, dy);
                        this.lastX = safeX;
                        this.lastY = safeY;
                        velocityTracker = this.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(motionEvent);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        this.velocityTracker = null;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The active pointer went up: continue tracking with another pointer
                    int action = (motionEvent.getAction() >> 8) & 255;
                    if (motionEvent.getPointerId(action) != this.activePointerId) {
                        break;
                    }
                    // Only indices 0 and 1 are chosen from: if 0 lifted tracking moves to 1,
                    // otherwise to 0; the position resets so the next move does not jump.
                    int otherIndex = action == 0 ? 1 : 0;
                    this.activePointerId = motionEvent.getPointerId(otherIndex);
                    this.lastX = motionEvent.getX(otherIndex);
                    this.lastY = motionEvent.getY(otherIndex);
                    break;
            }
            // Recomputed after the switch so the index reflects any pointer change made above,
            // with -1 mapped to pointer id 0.
            int pointerId = this.activePointerId;
            if (pointerId == -1) {
                pointerId = 0;
            }
            this.activePointerIndex = motionEvent.findPointerIndex(pointerId);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
