/*
 * Attaches zoom targets, dispatches coordinates to one with a boolean result, and reports scale.
 */
package common;

public interface ZoomController {

    void attach(ZoomTarget component);

    boolean dispatch(float x, float y, ZoomTarget component);

    float getScaleFactor();
}
