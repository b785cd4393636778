package o;

public final class StopSelfResult {
    public final int count;
    private final int enabled;
    private final boolean middle;
    public final int start;

    /**
     * Arguments map in order to middle, start, enabled and count, which differs from the field
     * order.
     */
    public StopSelfResult(boolean z, int i, int i2, int i3) {
        this.middle = z;
        this.start = i;
        this.enabled = i2;
        this.count = i3;
    }
}
