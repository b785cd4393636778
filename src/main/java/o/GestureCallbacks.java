/*
 * Receives drag deltas, fling velocities and pinch-zoom scale with its focus point.
 */
package o;

interface GestureCallbacks {

    void onDrag(float dx, float dy);
    void onFling(float velocityX, float velocityY);
    void onZoom(float scale, float focusX, float focusY);
}
