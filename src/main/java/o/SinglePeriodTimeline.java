/*
 * A timeline with exactly one window and one period, built from durations, flags, a media item and
 * an optional live configuration. Index-based methods accept only index 0 and throw for any other
 * index. Period uids resolve through one shared static token. getWindow can shift the window
 * position by a projection when the timeline is seekable and not a placeholder, and sets it to the
 * marker value Long.MIN_VALUE + 1 when the shifted position runs past the window.
 */
package o;

import android.net.Uri;

public final class SinglePeriodTimeline extends Timeline {
    /**
     * Shared token: every instance reports this same object as its only period uid, and
     * getIndexOfPeriod matches by equals against it.
     */
    private static final Object PERIOD_UID = new Object();
    private final MediaItem mediaItem;
    private final long periodDurationUs;
    private final boolean isSeekable;
    private final boolean isPlaceholder;
    private final boolean isDynamic;
    private final long windowDurationUs;
    private final Object manifest;
    private final long presentationStartMs;
    private final long windowStartMs;
    private final long positionInFirstPeriodUs;
    private final long durationUs;
    private final long defaultPositionUs;
    private final MediaItem.LiveConfiguration liveConfiguration;

    static {
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.mediaId = "SinglePeriodTimeline";
        builder.uri = Uri.EMPTY;
        builder.build();
    }

    public SinglePeriodTimeline(long duration, boolean isDynamic, boolean withLiveConfiguration, MediaItem mediaItem) {
        // Passes duration as both the default position and the window duration, with no manifest.
        this(duration, duration, isDynamic, false, withLiveConfiguration, null, mediaItem);
    }

    private SinglePeriodTimeline(long defaultPositionUs, long windowDurationUs, boolean isDynamic, boolean isSeekable, boolean withLiveConfiguration, Object manifest, MediaItem mediaItem) {
        // Start times are set to the marker value, period duration and position to zero, and
        // seekable and placeholder to false. The live configuration is read from mediaItem only
        // when withLiveConfiguration is true, so mediaItem must then be non-null.
        this(-9223372036854775807L, -9223372036854775807L, defaultPositionUs, windowDurationUs, 0L, 0L, isDynamic, false, false, null, mediaItem, withLiveConfiguration ? mediaItem.liveConfiguration : null);
    }

    public SinglePeriodTimeline(long presentationStartMs, long windowStartMs, long defaultPositionUs, long windowDurationUs, long periodDurationUs, long positionInFirstPeriodUs, boolean isDynamic, boolean isSeekable, boolean isPlaceholder, Object manifest, MediaItem mediaItem, MediaItem.LiveConfiguration liveConfiguration) {
        this.presentationStartMs = presentationStartMs;
        this.windowStartMs = windowStartMs;
        // durationUs is the marker value for every instance, whatever the arguments.
        this.durationUs = -9223372036854775807L;
        this.defaultPositionUs = defaultPositionUs;
        this.windowDurationUs = windowDurationUs;
        this.periodDurationUs = periodDurationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.isDynamic = isDynamic;
        this.isSeekable = isSeekable;
        this.isPlaceholder = isPlaceholder;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public final Timeline.Window getWindow(int index, Timeline.Window window, long projectionUs) {
        // Only index 0 exists; any other index throws.
        if (index < 0 || index > 0) {
            throw new IndexOutOfBoundsException();
        }
        long positionUs = this.positionInFirstPeriodUs;
        boolean seekable = this.isSeekable;
        // For example, position 0 with projection 5,000,000 and window 10,000,000 gives 5,000,000.
        // With a window of 4,000,000 the sum exceeds it and the position becomes the marker value,
        // as it also does when the window duration is the marker.
        if (seekable && !this.isPlaceholder && projectionUs != 0L) {
            long windowDuration = this.windowDurationUs;
            if (windowDuration != -9223372036854775807L) {
                if ((positionUs += projectionUs) > windowDuration) {
                    positionUs = -9223372036854775807L;
                }
            } else {
                positionUs = -9223372036854775807L;
            }
        }
        return window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, this.manifest, this.presentationStartMs, this.windowStartMs, this.durationUs, this.isDynamic, seekable, this.liveConfiguration, positionUs, this.windowDurationUs, 0, 0, this.periodDurationUs);
    }

    @Override
    public final Timeline.Period getPeriod(int index, Timeline.Period period, boolean setIds) {
        if (index < 0 || index > 0) {
            throw new IndexOutOfBoundsException();
        }
        // The shared uid is attached only when setIds is true; otherwise the uid is null.
        Object uid = setIds ? PERIOD_UID : null;
        return period.set(null, uid, 0, this.defaultPositionUs, -this.periodDurationUs, AdPlaybackState.NONE, false);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Any other object, including null, gives -1.
        int index = PERIOD_UID.equals(uid) ? 0 : -1;
        return index;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        if (index < 0 || index > 0) {
            throw new IndexOutOfBoundsException();
        }
        return PERIOD_UID;
    }

    @Override
    public final int getPeriodCount() {
        // Fixed at one, matching the index-0-only checks.
        return 1;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
