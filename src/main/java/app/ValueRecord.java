/*
 * Immutable holder of two longs and an int; the constructor takes extra before secondary.
 */
package app;

final class ValueRecord {
    final long primary;
    final int secondary;
    final long extra;

    public ValueRecord(long primary, long extra, int secondary) {
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
    }
}
