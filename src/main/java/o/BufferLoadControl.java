/*
 * Decides when a media player should keep loading data and when enough is buffered to start
 * playback. It uses fixed time thresholds: 50 s as both minimum and maximum buffer, 2.5 s before
 * starting and 5 s after a rebuffer. It also uses a byte target, which onTracksSelected sizes from
 * the track types of the selected renderers and passes to the shared BufferAllocator.
 * shouldContinueLoading and shouldStartPlayback compare buffered time and allocated bytes against
 * these targets. onPrepared, onStopped and onReleased reset the byte target, and the last two can
 * also shrink the allocator.
 */
package o;

public final class BufferLoadControl implements LoadControl {
    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    /**
     * A value of -1 means there is no override, so the target is derived from the selected tracks.
     */
    private final int targetBufferBytesOverride;
    private final boolean prioritizeTimeOverSizeThresholds;
    private final long backBufferDurationUs;
    private final boolean retainBackBufferFromKeyframe;
    private final BufferAllocator allocator;

    /**
     * Holds 13107200 until tracks are selected, and again after each reset when there is no
     * override.
     */
    private int targetBufferBytes;
    /**
     * Keeps the last loading decision between calls, so a buffer between the two thresholds keeps
     * whatever was decided before.
     */
    private boolean continueLoading;

    public BufferLoadControl() {
        this(new BufferAllocator());
    }

    private BufferLoadControl(BufferAllocator allocator) {
        // Each check throws if a configured millisecond value is below its floor; with these
        // constants every check passes.
        checkBufferArgs(2500, 0, "bufferForPlaybackMs", "0");
        checkBufferArgs(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        checkBufferArgs(50000, 2500, "minBufferMs", "bufferForPlaybackMs");
        checkBufferArgs(50000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        checkBufferArgs(50000, 50000, "maxBufferMs", "minBufferMs");
        checkBufferArgs(0, 0, "backBufferDurationMs", "0");

        this.allocator = allocator;
        this.minBufferUs = MediaUtil.msToUs(50000L);
        this.maxBufferUs = MediaUtil.msToUs(50000L);
        this.bufferForPlaybackUs = MediaUtil.msToUs(2500L);
        this.bufferForPlaybackAfterRebufferUs = MediaUtil.msToUs(5000L);
        this.targetBufferBytesOverride = -1;
        this.targetBufferBytes = 13107200;
        this.prioritizeTimeOverSizeThresholds = false;
        this.backBufferDurationUs = MediaUtil.msToUs(0L);
        this.retainBackBufferFromKeyframe = false;
    }

    @Override
    public void onPrepared() {
        reset(false);
    }

    @Override
    public void onTracksSelected(MediaRenderer[] renderers, TrackGroups trackGroups, TrackSelection[] trackSelections) {
        int targetBufferSize = this.targetBufferBytesOverride;

        if (targetBufferSize == -1) {
            targetBufferSize = 0;

            // trackSelections is indexed per renderer, so it must be at least as long as
            // renderers.
            for (int rendererIndex = 0; rendererIndex < renderers.length; rendererIndex++) {
                if (trackSelections[rendererIndex] != null) {
                    // Buffer share depends on the renderer's track type
                    switch(renderers[rendererIndex].getTrackType()) {
                        // Type -2 adds nothing to the target, and a type not listed here throws.
                        case -2:
                            break;
                        case 0:
                            targetBufferSize += 144310272;
                            break;
                        case 1:
                            targetBufferSize += 13107200;
                            break;
                        case 2:
                            targetBufferSize += 131072000;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            targetBufferSize += 131072;
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                }
            }

            // The result is never below 13107200 bytes; for example, a single selected type-3
            // track gives 131072, which is raised to 13107200.
            targetBufferSize = Math.max(13107200, targetBufferSize);
        }

        this.targetBufferBytes = targetBufferSize;
        // The allocator gets the same target so that both use the same byte limit.
        this.allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public void onStopped() {
        reset(true);
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return this.allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        return this.backBufferDurationUs;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return this.retainBackBufferFromKeyframe;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        boolean isAllocationAtTarget = this.allocator.getTotalBytesAllocated() >= this.targetBufferBytes;
        long minBufferDurationUs = this.minBufferUs;

        if (playbackSpeed > 1.0F) {
            // Above normal speed the minimum is scaled by the speed but capped at maxBufferUs.
            minBufferDurationUs = Math.min(MediaUtil.scaleBySpeed(minBufferDurationUs, playbackSpeed), this.maxBufferUs);
        }

        // Whatever the speed, the minimum is never below 0.5 s.
        minBufferDurationUs = Math.max(minBufferDurationUs, 500000L);

        if (bufferedDurationUs < minBufferDurationUs) {
            // Below the minimum, loading continues unless the byte target is reached and time
            // thresholds do not take priority.
            this.continueLoading = this.prioritizeTimeOverSizeThresholds || !isAllocationAtTarget;

            // A full byte budget with less than 0.5 s buffered is logged as a warning.
            if (!this.continueLoading && bufferedDurationUs < 500000L) {
                PlaybackLog.warnTargetBufferReached();
            }
        } else if (bufferedDurationUs >= this.maxBufferUs || isAllocationAtTarget) {
            this.continueLoading = false;
        }

        return this.continueLoading;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Indirect call; yields a duration in microseconds
        Long result = (Long) MediaUtil.dispatch(
            new Object[]{
                Long.valueOf(bufferedDurationUs),
                Float.valueOf(playbackSpeed)
            },
            179652921,
            -179652916,
            (int) System.currentTimeMillis()
        );
        long targetBufferDurationUs = rebuffering
            ? this.bufferForPlaybackAfterRebufferUs
            : this.bufferForPlaybackUs;

        // Long.MIN_VALUE + 1 marks an unset target offset
        if (targetLiveOffsetUs != -9223372036854775807L) {
            // For example, a 3 s live offset gives min(1.5 s, 2.5 s), so playback starts after 1.5
            // s of buffer.
            targetBufferDurationUs = Math.min(targetLiveOffsetUs / 2L, targetBufferDurationUs);
        }

        // Playback starts when the target is zero or less, when the returned duration reaches the
        // target, or when the byte target is full and time does not take priority.
        return targetBufferDurationUs <= 0
            || result >= targetBufferDurationUs
            || (!this.prioritizeTimeOverSizeThresholds
                && this.allocator.getTotalBytesAllocated() >= this.targetBufferBytes
            );
    }

    private void reset(boolean resetAllocator) {
        // Restores the override, or the 13107200 default, and clears the loading decision before
        // the next load.
        this.targetBufferBytes = (this.targetBufferBytesOverride == -1) ? 13107200 : this.targetBufferBytesOverride;
        this.continueLoading = false;

        if (resetAllocator) {
            BufferAllocator allocator = this.allocator;
            synchronized (allocator) {
                // The allocator target drops to 0 on stop and release only when trimOnReset is
                // set.
                if (allocator.trimOnReset) {
                    allocator.setTargetBufferSize(0);
                }
            }
        }
    }

    /**
     * Throws with the message "name cannot be less than minName" when value is below argsMin.
     */
    private static void checkBufferArgs(int value, int argsMin, String name, String minName) {
        boolean isValidArgs = value >= argsMin;
        String message = name + " cannot be less than " + minName;

        if (!isValidArgs) {
            throw new IllegalArgumentException(message);
        }
    }
}
