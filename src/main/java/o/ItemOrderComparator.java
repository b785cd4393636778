/*
 * Compares two track ranking candidates by primary value, then by secondary value, then by primary
 * value again, and goes to the next step only on a tie.
 */
package o;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    public ItemOrderComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        final TrackRanking.Candidate first = (TrackRanking.Candidate) left;
        final TrackRanking.Candidate second = (TrackRanking.Candidate) right;
        // The left candidate alone chooses each direction: its invertPrimary setting picks the
        // first order, and its withinLimits and isSupported flags pick NATURAL_ORDER or its
        // reverse for the last two steps.
        return CompareChain.start().compare(Integer.valueOf(first.primaryValue), Integer.valueOf(second.primaryValue), first.settings.invertPrimary ? TrackRanking.NATURAL_ORDER.reverse() : TrackRanking.FALLBACK_ORDER).compare(Integer.valueOf(first.secondaryValue), Integer.valueOf(second.secondaryValue), first.withinLimits && first.isSupported ? TrackRanking.NATURAL_ORDER : TrackRanking.NATURAL_ORDER.reverse()).compare(Integer.valueOf(first.primaryValue), Integer.valueOf(second.primaryValue), first.withinLimits && first.isSupported ? TrackRanking.NATURAL_ORDER : TrackRanking.NATURAL_ORDER.reverse()).result();
    }
}
