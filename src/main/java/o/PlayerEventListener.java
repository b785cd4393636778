/*
 * Defines a player event listener whose callbacks all default to empty bodies, so an implementer
 * overrides only the ones it needs. Each callback except onEvents takes an EventTime first. An
 * EventTime carries a realtime stamp, a buffered duration, and two sets of timeline, window index,
 * period id and position: one for the event and one labelled current. onEvents instead receives
 * the player and an Events bundle. That bundle pairs flags with the EventTime recorded for each
 * flagged key.
 */
package o;

import android.util.SparseArray;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import java.io.IOException;
import java.util.Arrays;

public interface PlayerEventListener {
    default void onEvents(PlayerHandle player, Events events) {}

    default void onPlayerReleased(EventTime eventTime) {}

    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

    default void onRenderedFirstFrame(EventTime eventTime, Object output) {}

    default void onTracksChanged(EventTime eventTime, TrackInfo tracks) {}

    default void onDownstreamFormatChanged(EventTime eventTime, LoadData mediaLoadData) {}

    default void onPlaybackParametersChanged(EventTime eventTime, MediaDescriptor parameters) {}

    default void onPositionDiscontinuity(EventTime eventTime, PlayerHandle.PlaybackPosition oldPosition,
            PlayerHandle.PlaybackPosition newPosition, int reason) {}

    default void onLoadingChanged(EventTime eventTime, boolean loading) {}

    default void onDrmKeysLoaded(EventTime eventTime) {}

    default void onDrmKeysRestored(EventTime eventTime) {}

    default void onPlaybackStateChanged(EventTime eventTime, int state) {}

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

    default void onMetadata(EventTime eventTime, Metadata metadata) {}

    @Deprecated
    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName) {}

    default void onTrackSelectionChanged(EventTime eventTime, TrackInfo tracks) {}

    default void onPlayerStateChanged(EventTime eventTime, PlayerStateInfo state) {}

    default void onIsPlayingChanged(EventTime eventTime, boolean playing) {}

    default void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {}

    default void onDrmKeysRemoved(EventTime eventTime) {}

    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

    default void onAudioSinkError(EventTime eventTime, Exception cause) {}

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onShuffleModeChanged(EventTime eventTime, boolean enabled) {}

    default void onSeekStarted(EventTime eventTime) {}

    default void onVolumeChanged(EventTime eventTime, float volume) {}

    default void onPlaybackSuppressionReasonChanged(EventTime eventTime, int reason) {}

    default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {}

    default void onPlayerError(EventTime eventTime, PlaybackException error) {}

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onSkipSilenceEnabledChanged(EventTime eventTime, boolean enabled) {}

    default void onDrmSessionReleased(EventTime eventTime) {}

    default void onTimelineChanged(EventTime eventTime, int reason) {}

    @Deprecated
    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName) {}

    default void onDecoderInfoChanged(EventTime eventTime, DecoderInfo decoderInfo) {}

    default void onLoadError(EventTime eventTime, LoadEventDetails loadEventInfo, LoadData mediaLoadData,
            IOException error, boolean wasCanceled) {}

    default void onUpstreamDiscarded(EventTime eventTime, LoadData mediaLoadData) {}

    default void onVideoSizeChanged(EventTime eventTime, SizeInfo videoSize) {}

    default void onDrmSessionAcquired(EventTime eventTime, int state) {}

    default void onSeekProcessed(EventTime eventTime) {}

    default void onRendererStateChanged(EventTime eventTime, int state) {}

    /**
     * Value object whose fields are all final and assigned once in the constructor.
     */
    final class EventTime {
        public final long realtimeMs;
        public final PlaybackTimeline timeline;
        public final int windowIndex;
        public final MediaSourceRef.PeriodId mediaPeriodId;
        public final long eventPlaybackPositionMs;
        public final PlaybackTimeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSourceRef.PeriodId currentMediaPeriodId;
        public final long currentPlaybackPositionMs;
        public final long totalBufferedDurationMs;

        /**
         * Arguments are stored without checks; equals and hashCode both accept null timelines and
         * period ids.
         */
        public EventTime(long realtimeMs, PlaybackTimeline timeline, int windowIndex, MediaSourceRef.PeriodId mediaPeriodId, long eventPlaybackPositionMs, PlaybackTimeline currentTimelineNullable, int currentWindowIndex, MediaSourceRef.PeriodId currentMediaPeriodIdNullable, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
            this.currentTimeline = currentTimelineNullable;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodIdNullable;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public final boolean equals(Object thatObj) {
            if (this == thatObj) {
                return true;
            }
            // Comparing getClass rejects null and other types; since the class is final this acts
            // like an instanceof test.
            if (thatObj != null && getClass() == thatObj.getClass()) {
                EventTime that = (EventTime) thatObj;
                // The six primitive fields are compared first, then timeline. A reference field
                // matches when both sides are the same reference, including both null, or when
                // this side is non-null and equals the other. For example, two snapshots that
                // differ only in totalBufferedDurationMs, 500 against 600, fail here.
                if (this.realtimeMs != that.realtimeMs || this.windowIndex != that.windowIndex || this.eventPlaybackPositionMs != that.eventPlaybackPositionMs || this.currentWindowIndex != that.currentWindowIndex || this.currentPlaybackPositionMs != that.currentPlaybackPositionMs || this.totalBufferedDurationMs != that.totalBufferedDurationMs || (this.timeline != that.timeline && (this.timeline == null || !this.timeline.equals(that.timeline)))) {
                    return false;
                }
                // The same null-tolerant rule is applied to mediaPeriodId and currentTimeline.
                if ((this.mediaPeriodId != that.mediaPeriodId && (this.mediaPeriodId == null || !this.mediaPeriodId.equals(that.mediaPeriodId))) || (this.currentTimeline != that.currentTimeline && (this.currentTimeline == null || !this.currentTimeline.equals(that.currentTimeline)))) {
                    return false;
                }
                // currentMediaPeriodId is the last field; reaching the return below means all ten
                // fields matched.
                if (this.currentMediaPeriodId != that.currentMediaPeriodId) {
                    if (this.currentMediaPeriodId == null || !this.currentMediaPeriodId.equals(that.currentMediaPeriodId)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the same ten fields that equals compares, boxing the primitives, so the two
            // stay consistent; Arrays.hashCode maps null elements to 0.
            return Arrays.hashCode(new Object[]{java.lang.Long.valueOf(this.realtimeMs), this.timeline, java.lang.Integer.valueOf(this.windowIndex), this.mediaPeriodId, java.lang.Long.valueOf(this.eventPlaybackPositionMs), this.currentTimeline, java.lang.Integer.valueOf(this.currentWindowIndex), this.currentMediaPeriodId, java.lang.Long.valueOf(this.currentPlaybackPositionMs), java.lang.Long.valueOf(this.totalBufferedDurationMs)});
        }
    }

    /**
     * Pairs the flags of one dispatched batch with the EventTime stored under each flagged key.
     */
    final class Events {
        final EventFlags flags;
        final SparseArray<EventTime> eventTimes;

        /**
         * The caller's SparseArray itself is not retained, so later edits to it do not reach this
         * object, though the EventTime instances are shared.
         */
        public Events(EventFlags flags, SparseArray<EventTime> eventTimes) {
            this.flags = flags;
            // Keep only the event times of the flagged events.
            SparseArray<EventTime> copy = new SparseArray<>(flags.values.size());
            // Walks the flags by index and looks up each key. For example, flags with keys 3 and 7
            // over eventTimes holding 3, 5 and 7 keep 3 and 7. If 7 were absent, the copy would
            // map 7 to null, because SparseArray.get returns null for a missing key.
            for (int index = 0; index < flags.values.size(); index++) {
                int key = flags.keyAt(index);
                // SparseArray.append is cheapest when keys arrive in ascending order and falls
                // back to an ordinary insert otherwise.
                copy.append(key, eventTimes.get(key));
            }
            this.eventTimes = copy;
        }
    }
}
