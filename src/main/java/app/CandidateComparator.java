/*
 * Compares two track candidates through a chained comparison whose criteria apply in the written
 * order, from the supported flag and role score, through limits and preferred type, to decoder
 * flags and an optional codec score.
 */
package app;

import com.google.common.collect.NaturalOrdering;

import java.util.Comparator;

/**
 * Raw Comparator: any argument that is not a TrackChooser.Candidate throws ClassCastException at
 * the casts.
 */
public final class CandidateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        TrackChooser.Candidate first = (TrackChooser.Candidate) obj;
        TrackChooser.Candidate second = (TrackChooser.Candidate) obj2;
        // The preferred type index is compared with an ordering obtained from NaturalOrdering
        // instead of plain integer order.
        ChainedComparison chain = ChainedComparison.start().compareFlags(first.isSupported, second.isSupported).compare(first.roleScore, second.roleScore).compareFlags(first.hasPreferredProfile, second.hasPreferredProfile).compareFlags(first.withinMaxLimits, second.withinMaxLimits).compareFlags(first.withinMinLimits, second.withinMinLimits).compareWith(Integer.valueOf(first.preferredTypeIndex), Integer.valueOf(second.preferredTypeIndex), NaturalOrdering.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory()).compareFlags(first.usesPrimaryDecoder, second.usesPrimaryDecoder).compareFlags(first.hardwareAccelerated, second.hardwareAccelerated);
        // The decoder score only counts when the first candidate has both flags set
        if (first.usesPrimaryDecoder && first.hardwareAccelerated) {
            chain = chain.compare(first.codecScore, second.codecScore);
        }
        return chain.result();
    }
}
