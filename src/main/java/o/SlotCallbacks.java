/*
 * Callback interface for release, enter and leave notifications.
 */
package o;

public interface SlotCallbacks {

    void onRelease();

    void onEnter();

    void onLeave();

}
