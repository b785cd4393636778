/*
 * Pairs a media3 Cue with start and end times, stored as given without checking their order.
 */
package o;

import androidx.media3.common.text.Cue;

public final class TimedCue {
    public final long endTime;
    public final Cue cue;
    public final long startTime;

    public TimedCue(Cue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
