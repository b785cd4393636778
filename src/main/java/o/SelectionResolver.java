/*
 * Distributes the columns of a grouping among participants by rank, hands the assignment to a
 * subclass to build lanes and buckets, then summarizes each column with its ranks, support and
 * selected indices. resolve scores each column against each participant and stores it in per-slot
 * arrays whose last slot collects columns no participant ranks above zero. It packs the assignment
 * into a SelectionInput, calls createSelections, and walks the assigned groupings and then the
 * unassigned extra columns to build the summary. Every array in SelectionInput is indexed by
 * position in the participants array.
 */
package o;

import android.util.Pair;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

/**
 * Assigns each column of a grouping to the participant that ranks it highest (columns no participant
 * ranks stay unassigned), then lets the subclass create the selections for that assignment.
 */
public abstract class SelectionResolver extends BaseResolver {

  /** A group information object used to assist with assigning selections for a set of groups. */
  public static final class SelectionInput {

    /**
     * names, flags, groups, pids and indexes are parallel arrays, one element per participant.
     */
    private final String[] names;
    /* package */ final int[] flags;
    /* package */ final Grouping[] groups;
    /* package */ final int[][][] indexes;
    /* package */ final int[] pids;
    /* package */ final Grouping extra;
    /* package */ final int groupCount;

    /* package */ SelectionInput(
        String[] names,
        int[] flags,
        Grouping[] groups,
        int[] pids,
        int[][][] indexes,
        Grouping extra) {
      this.names = names;
      this.flags = flags;
      this.groups = groups;
      this.indexes = indexes;
      this.pids = pids;
      this.extra = extra;
      // groupCount comes from flags, so it equals the participant count when resolve builds the
      // input.
      this.groupCount = flags.length;
    }
  }

    /**
     * Each column of group ends up in exactly one slot, so the summary holds one entry per input
     * column.
     */
    @Override
    public final SelectionResult resolve(Participant[] participants, Grouping group, ContentSource.Settings chooseList, EnhancementState setter) throws ExoPlaybackException {
        // One slot per participant plus a last slot for columns no participant ranks.
        int[] assignedCounts = new int[participants.length + 1];
        // Slot index participants.length is the unassigned slot.
        int slotCount = participants.length + 1;
        Column[][] assignedColumns = new Column[slotCount][];
        int[][][] assignedValues = new int[participants.length + 1][][];
        for (int slot = 0; slot < slotCount; slot++) {
            // Each slot is sized for the whole grouping because every column could land in one
            // slot; the arrays are trimmed to their counts later.
            assignedColumns[slot] = new Column[group.count];
            assignedValues[slot] = new int[group.count][];
        }
        int participantCount = participants.length;
        // The same pids array goes into SelectionInput and into createSelections.
        int[] pids = new int[participantCount];
        for (int p = 0; p < participantCount; p++) {
            pids[p] = participants[p].getPid();
        }
        for (int c = 0; c < group.count; c++) {
            Column column = group.columns.get(c);
            // On equal rank, a type 5 column prefers a participant that has no columns yet.
            int preferEmpty = column.type == 5 ? 1 : 0;
            // Starting at the unassigned slot with bestRank 0 means a column stays unassigned
            // unless some participant ranks it above 0, since the tie branch needs an earlier
            // update to clear bestWasEmpty.
            int bestIndex = participants.length;
            boolean bestWasEmpty = true;
            int bestRank = 0;
            for (int p = 0; p < participants.length; p++) {
                Participant participant = participants[p];
                int rank = 0;
                // A participant's rank for a column is the highest rank over the column's indices;
                // a column of size 0 ranks 0 for everyone.
                for (int k = 0; k < column.size; k++) {
                    rank = Math.max(rank, Participant.rank(participant.valueAt(column.indices[k])));
                }
                boolean isEmpty = assignedCounts[p] == 0;
                // On equal rank, a type 5 column moves to a participant that has no columns yet.
                if (rank > bestRank || (rank == bestRank && preferEmpty != 0 && !bestWasEmpty && isEmpty)) {
                    // Example: for a type 5 column, participant 0 with two columns ranks it 3 and
                    // participant 1 with none also ranks it 3, so it moves to participant 1; a
                    // later equal-ranked participant cannot take it back because bestWasEmpty is
                    // now true. For other columns the first participant reaching the top rank
                    // keeps it.
                    bestIndex = p;
                    bestRank = rank;
                    bestWasEmpty = isEmpty;
                }
            }
            // Both branches allocate the same length; for the unassigned slot the values stay all
            // zero.
            int[] values = bestIndex == participants.length ? new int[column.size] : new int[column.size];
            if (bestIndex != participants.length) {
                Participant best = participants[bestIndex];
                for (int k = 0; k < column.size; k++) {
                    values[k] = best.valueAt(column.indices[k]);
                }
            }
            // Appends at the slot's current count and then bumps it, so columns keep their
            // grouping order within each slot.
            assignedColumns[bestIndex][assignedCounts[bestIndex]] = column;
            assignedValues[bestIndex][assignedCounts[bestIndex]] = values;
            assignedCounts[bestIndex] = assignedCounts[bestIndex] + 1;
        }
        Grouping[] groupings = new Grouping[participants.length];
        String[] names = new String[participants.length];
        int[] flags = new int[participants.length];
        for (int p = 0; p < participants.length; p++) {
            Object empty = Grouping.EMPTY;
            // Trims each participant's arrays to the columns it received; a participant with none
            // gets an empty grouping.
            groupings[p] = new Grouping(ArrayUtils.copyOf(assignedColumns[p], assignedCounts[p]));
            assignedValues[p] = ArrayUtils.copyOf(assignedValues[p], assignedCounts[p]);
            names[p] = participants[p].getName();
            flags[p] = participants[p].getFlags();
        }
        Column[] unassigned = assignedColumns[participants.length];
        Object emptyGrouping = Grouping.EMPTY;
        // Unassigned columns become the extra grouping, trimmed to their count.
        SelectionInput selectionInput = new SelectionInput(names, flags, groupings, pids, assignedValues, new Grouping(ArrayUtils.copyOf(unassigned, assignedCounts[participants.length])));
        Pair<Lane[], Bucket[]> selections = createSelections(selectionInput, assignedValues, pids);
        Entry[] entries = selections.second;
        // createSelections must return at least as many buckets as participants, because
        // entryLists is indexed by participant below; a null bucket becomes an empty list so the
        // lookup loop needs no null check.
        java.util.List[] entryLists = new java.util.List[entries.length];
        for (int e = 0; e < entries.length; ++e) {
            Entry entry = entries[e];
            if (entry != null) {
                entryLists[e] = ImmutableList.of(entry);
            } else {
                entryLists[e] = ImmutableList.of();
            }
        }
        ImmutableList.Builder builder = new ImmutableList.Builder<>();
        for (int g = 0; g < selectionInput.groupCount; g++) {
            Grouping grouping = selectionInput.groups[g];
            java.util.List entryList = entryLists[g];
            int c = 0;
            while (true) {
                int columnCount = grouping.count;
                if (c >= columnCount) {
                    break;
                }
                Column column = grouping.columns.get(c);
                int size = selectionInput.groups[g].columns.get(c).size;
                int[] matching = new int[size];
                int matchCount = 0;
                for (int k = 0; k < size; k++) {
                    // Only indices whose stored value ranks exactly 4 take part in the support
                    // check.
                    if (Participant.rank(selectionInput.indexes[g][c][k]) == 4) {
                        matching[matchCount] = k;
                        ++matchCount;
                    }
                }
                int[] matched = Arrays.copyOf(matching, matchCount);
                String firstName = null;
                // minFlag starts at 16, so a column with no rank-4 index stays supported.
                int minFlag = 16;
                int seen = 0;
                boolean namesDiffer = false;
                for (int k = 0; k < matched.length; k++) {
                    int index = matched[k];
                    String name = selectionInput.groups[g].columns.get(c).indices[index].name;
                    if (seen == 0) {
                        firstName = name;
                    } else {
                        namesDiffer |= !ArrayUtils.equals((Object) firstName, (Object) name);
                    }
                    minFlag = Math.min(minFlag, Participant.flagOf(selectionInput.indexes[g][c][k]));
                    ++seen;
                }
                // When the matched indices carry more than one distinct name, the participant's
                // pid also caps minFlag; for example a pid of 0 then makes the column unsupported.
                if (namesDiffer) {
                    minFlag = Math.min(minFlag, selectionInput.pids[g]);
                }
                int support = minFlag;
                // The column counts as supported unless the minimum reached 0.
                boolean supported = support != 0;
                int[] ranks = new int[column.size];
                boolean[] selected = new boolean[column.size];
                // selected[k] is true when some entry of this participant refers to this same
                // column and its indexOf(k) is not -1.
                for (int k = 0; k < column.size; k++) {
                    ranks[k] = Participant.rank(selectionInput.indexes[g][c][k]);
                    int e = 0;
                    boolean found;
                    while (true) {
                        if (e >= entryList.size()) {
                            found = false;
                            break;
                        }
                        Entry entry = (Entry) entryList.get(e);
                        if (entry.column().equals(column) && entry.indexOf(k) != -1) {
                            found = true;
                            break;
                        }
                        ++e;
                    }
                    selected[k] = found;
                }
                builder.add(new SelectionSummary.Info(column, supported, ranks, selected));
                ++c;
            }
        }
        // Unassigned columns get all-zero ranks, no selected index and are never supported.
        Grouping extraGrouping = selectionInput.extra;
        int extraIndex = 0;
        while (true) {
            int columnCount = extraGrouping.count;
            if (extraIndex < columnCount) {
                Column column = extraGrouping.columns.get(extraIndex);
                int[] ranks = new int[column.size];
                Arrays.fill(ranks, 0);
                builder.add(new SelectionSummary.Info(column, false, ranks, new boolean[column.size]));
                ++extraIndex;
            } else {
                Object emptySummary = SelectionSummary.EMPTY;
                builder.forceCopy = true;
                // The summary lists participant columns in participant order, followed by the
                // unassigned columns.
                ImmutableList<SelectionSummary.Info> summaryList = ImmutableList.asImmutableList(builder.contents, builder.size);
                // The result carries the lanes, buckets, summary and the SelectionInput the
                // selections were built from.
                return new SelectionResult(selections.first, selections.second, new SelectionSummary(summaryList), selectionInput);
            }
        }
    }

    /**
     * Creates the selections for the given assignment.
     *
     * @param selectionInput The columns assigned to each participant.
     * @param indexes The values per participant, column and index.
     * @param pids The value of {@link Participant#getPid()} per participant.
     * @return The created lanes and buckets per participant.
     * @throws ExoPlaybackException If an error occurs creating the selections.
     */
    protected abstract Pair<Lane[], Bucket[]> createSelections(SelectionInput selectionInput,
            int[][][] indexes, int[] pids) throws ExoPlaybackException;
}
