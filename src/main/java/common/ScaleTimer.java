/*
 * Declares a timer that records frame times with scale factors.
 */
package common;

public interface ScaleTimer {

    void record(long timestamp, long frameTimeNanos, float scaleFactor);

    void reset();

    void stop();

    long getDuration();

}
