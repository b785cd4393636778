/*
 * Value holding when voting opened and the countdown length, with equality, hashing and string
 * form over both fields.
 */
package o;

public final class PollCountdownState {
    public final int countdownMillis;
    public final long votingOpenedTimestampMillis;

    /**
     * The timestamp comes before the countdown here, the reverse of the field order.
     */
    public PollCountdownState(long votingOpenedTimestampMillis, int countdownMillis) {
        this.votingOpenedTimestampMillis = votingOpenedTimestampMillis;
        this.countdownMillis = countdownMillis;
    }

    @Override
    public final String toString() {
        return "PollCountdownState(votingOpenedTimestampMillis=" + this.votingOpenedTimestampMillis + ", countdownMillis=" + this.countdownMillis + ')';
    }

    @Override
    public final int hashCode() {
        // Combines as hash(timestamp)*31 + hash(countdown); timestamp 0 with countdown 5 gives
        // 0*31 + 5 = 5.
        return (Long.hashCode(this.votingOpenedTimestampMillis) * 31) + Integer.hashCode(this.countdownMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PollCountdownState)) {
            return false;
        }
        PollCountdownState pollCountdownState = (PollCountdownState) obj;
        // The countdown decides only once timestamps match; equal objects share both fields and so
        // always share a hash code.
        if (this.votingOpenedTimestampMillis != pollCountdownState.votingOpenedTimestampMillis) {
            return false;
        }
        return this.countdownMillis != pollCountdownState.countdownMillis ? false : true;
    }
}
