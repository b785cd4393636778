/*
 * Declares start and stop control, plus queries for playable and stopped state.
 */
package o;

public interface PlaybackControl {
    boolean isPlayable();

    boolean isStopped();

    void start();

    void stop();
}
