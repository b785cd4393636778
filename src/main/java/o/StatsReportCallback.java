/*
 * Base for StatsReport handlers that holds two fixed ints; the constructor stores i in first and
 * i2 in second.
 */
package o;

public abstract class StatsReportCallback {
    public final int second;
    public final int first;

    public abstract void onReport(StatsReport report);

    public StatsReportCallback(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
