/*
 * Cue timeline with a single event at time 0 that returns the same cue list for any query time.
 * getNextEventTimeIndex returns -1 for every time, so no later event is ever reported.
 */
package app;

import java.util.List;

final class StaticCueTimeline implements CueTimeline {
    private final List<TextCue> cues;

    public StaticCueTimeline(List<TextCue> list) {
        // Keeps a reference to the list, so getCues returns the caller's list itself.
        this.cues = list;
    }

    @Override
    public final long getEventTime(int index) {
        return 0L;
    }

    @Override
    public final int getNextEventTimeIndex(long time) {
        return -1;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final List<TextCue> getCues(long time) {
        return this.cues;
    }
}
