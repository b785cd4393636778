/*
 * A deprecated listener told about start and stop through two callbacks.
 */
package o;

@Deprecated
public interface LifecycleListener {
    void onStart();

    void onStop();
}
