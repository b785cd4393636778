/*
 * A snapping rule with a non-negative interval and tolerance. snap first computes a snapped value
 * from target and interval through NumberOps.dispatch, then an upper bound from target and
 * tolerance. If down or up lies within that inclusive range, that value wins, and when both fit
 * the one nearer target wins. Otherwise the snapped value is returned. DEFAULT has both fields at
 * zero, so it returns the target unchanged.
 */
package o;

public final class SnapRule {
    public static final SnapRule DEFAULT;
    public final long interval;
    public final long tolerance;

    public SnapRule(long interval, long tolerance) {
        // Zero is allowed for both fields; only negative values are rejected.
        if (interval < 0L) {
            throw new IllegalArgumentException();
        }
        if (tolerance < 0L) {
            throw new IllegalArgumentException();
        }
        this.interval = interval;
        this.tolerance = tolerance;
    }

    public final long snap(long target, long down, long up) {
        // With both fields zero no snapping applies, so the target comes back as is.
        if (interval == 0L && tolerance == 0L) {
            return target;
        }
        long snapped =
                ((java.lang.Long) NumberOps.dispatch(new Object[]{java.lang.Long.valueOf(target),
                        java.lang.Long.valueOf(interval)}, 113659216,
                        -113659196, (int) System.currentTimeMillis())).longValue();
        long safeMax = NumberOps.upperBound(target, tolerance);
        // Both ends of the range are inclusive.
        boolean containsDown = snapped <= down && down <= safeMax;
        boolean containsUp = snapped <= up && up <= safeMax;
        if (containsDown && containsUp) {
            long downDelta = Math.abs(down - target);
            long upDelta = Math.abs(up - target);
            // Example: if both fit with target 10, down 8 and up 12, both deltas are 2, and the
            // tie returns down.
            return downDelta <= upDelta ? down : up;
        } else if (containsDown) {
            return down;
        } else if (containsUp) {
            return up;
        }
        return snapped;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SnapRule rule = (SnapRule) obj;
        return interval == rule.interval && tolerance == rule.tolerance;
    }

    @Override
    public final int hashCode() {
        long j = this.interval;
        long j2 = this.tolerance;
        // Only the low 32 bits of each field feed the hash. Example: interval 1 and tolerance 2
        // give 31 + 2 = 33. Equal rules always hash alike.
        return (((int) j) * 31) + ((int) j2);
    }

    static {
        SnapRule rule = new SnapRule(0L, 0L);
        new SnapRule(java.lang.Long.MAX_VALUE, java.lang.Long.MAX_VALUE);
        new SnapRule(java.lang.Long.MAX_VALUE, 0L);
        new SnapRule(0L, java.lang.Long.MAX_VALUE);
        DEFAULT = rule;
    }
}
