/*
 * Gives access to a start time, an end time and a timestamp, all as longs.
 */
package o;

public interface TimeSource {
    long getStartTime();

    long getEndTime();

    long getTimestamp();
}
