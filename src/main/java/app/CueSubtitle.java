/*
 * Holds a fixed list of timed cues and answers subtitle queries over them. The constructor keeps
 * each cue's start and end in paired slots of bounds, plus a sorted copy that serves as the event
 * timeline. nextEventIndex, eventCount and eventTime read only that sorted timeline, while cuesAt
 * scans the paired bounds to find the cues active at a given time.
 */
package app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

final class CueSubtitle implements Subtitle {
    private final java.util.List<TimedCue> items;
    /**
     * Slot 2*i is the start and slot 2*i+1 is the end of item i, so the pairs line up with items
     * by index.
     */
    private final long[] bounds;
    private final long[] sortedBounds;

    public CueSubtitle(java.util.List<TimedCue> list) {
        this.items = Collections.unmodifiableList(new ArrayList(list));
        this.bounds = new long[(list.size() * 2)];
        for (int i = 0; i < list.size(); i++) {
            TimedCue cueInfo = (TimedCue) list.get(i);
            this.bounds[i * 2] = cueInfo.startTime;
            this.bounds[(i * 2) + 1] = cueInfo.endTime;
        }
        this.sortedBounds = Arrays.copyOf(this.bounds, this.bounds.length);
        Arrays.sort(this.sortedBounds);
    }

    @Override
    public final int nextEventIndex(long time) {
        int index = ArraySearch.ceilingIndex(this.sortedBounds, time, false);
        // An index equal to the array length means no boundary is left, so -1 is returned.
        return index < this.sortedBounds.length ? index : -1;
    }

    @Override
    public final int eventCount() {
        return this.sortedBounds.length;
    }

    @Override
    public final long eventTime(int i) {
        if (i >= 0) {
            long[] times = this.sortedBounds;
            if (i < times.length) {
                return times[i];
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final java.util.List<CaptionCue> cuesAt(long time) {
        ArrayList cues = new ArrayList();
        ArrayList unpositioned = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            // A cue is active on the half-open interval from start up to end, so at exactly its
            // end time it is no longer returned.
            if (this.bounds[i * 2] <= time && time < this.bounds[(i * 2) + 1]) {
                TimedCue cueInfo = (TimedCue) this.items.get(i);
                // Cues whose line equals this sentinel are set aside to get generated line
                // numbers; all others are returned unchanged.
                if (cueInfo.cue.line == -3.4028235E38f) {
                    unpositioned.add(cueInfo);
                } else {
                    cues.add(cueInfo.cue);
                }
            }
        }
        Collections.sort(unpositioned, new TimedCueComparator());
        // cues without a set line get consecutive negative line numbers
        for (int i = 0; i < unpositioned.size(); i++) {
            CaptionCue cue = ((TimedCue) unpositioned.get(i)).cue;
            CaptionCue.Builder builder = new CaptionCue.Builder(cue, (byte) 0);
            // Lines are assigned in sorted order, so three unpositioned cues get -1, -2 and -3,
            // each with lineType 1.
            builder.line = -1 - i;
            builder.lineType = 1;
            cues.add(builder.build());
        }
        return cues;
    }
}
