/*
 * Immutable holder for one flag and three ints, of which only start and count are public and
 * readable.
 */
package o;

public final class StopSelfResult {
    public final int count;
    private final int enabled;
    private final boolean middle;
    public final int start;

    public StopSelfResult(boolean middle, int start, int enabled, int count) {
        this.middle = middle;
        this.start = start;
        this.enabled = enabled;
        this.count = count;
    }
}
