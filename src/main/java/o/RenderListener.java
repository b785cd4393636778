/*
 * Receives render start and end notifications and a release call.
 */
package o;

public interface RenderListener {
    void release();

    void onRenderEnd();

    void onRenderStart();
}
