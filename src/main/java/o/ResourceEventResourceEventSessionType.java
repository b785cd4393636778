/*
 * Read-only view of an item's id, title, order, level, count and enabled state.
 */
package o;

public interface ResourceEventResourceEventSessionType {
    int getCount();

    int getId();

    CameraCapturer2 getItem();

    int getLevel();

    int getOrder();

    CharSequence getTitle();

    boolean isEnabled();
}
