/*
 * Declares a media renderer driven through a lifecycle: enable with formats and a SampleSource,
 * start, repeated render calls, then stop, disable and reset. It also receives typed messages
 * through handleMessage, as a PlaybackMessage.Target. replaceStream swaps in a new source without
 * re-enabling, and setCurrentStreamFinal, hasReadStreamToEnd and isCurrentStreamFinal track the
 * end of the current stream.
 */
package o;

import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;

public interface Renderer extends PlaybackMessage.Target {

    public interface Listener {
        void onStreamChanged();

        void onStreamEnded();
    }

    void setCurrentStreamFinal();

    long getReadingPositionUs();

    CapabilitySet getCapabilities();

    int getState();

    void handleMessage(int messageType, MessagePayload payload);

    boolean isReady();

    void maybeThrowStreamError() throws IOException;

    void start() throws ExoPlaybackException;

    void stop();

    /**
     * Both arguments are in microseconds, going by their Us suffix.
     */
    void render(long positionUs, long realtimeUs) throws ExoPlaybackException;

    void reset();

    void resetPosition(long positionUs) throws ExoPlaybackException;

    void disable();

    /**
     * Declares the renderer's configuration, its formats and source, a start position and an
     * offset, and whether it is joining and may render the stream's start.
     */
    void enable(RendererConfig configuration, TrackFormat[] formats,
                SampleSource stream, long positionUs, boolean joining,
                boolean mayRenderStartOfStream, long startPositionUs, long offsetUs)
            throws ExoPlaybackException;

    int getTrackType();

    /**
     * Does nothing by default, so renderers that ignore speed changes need not override it.
     */
    default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
    }

    /**
     * A no-op hook by default.
     */
    default void onRelease() {
    }

    boolean hasReadStreamToEnd();

    boolean isCurrentStreamFinal();

    StreamInfo getStream();

    SampleSource getStreamFormat();

    void replaceStream(TrackFormat[] formats, SampleSource stream,
                       long positionUs, long offsetUs) throws ExoPlaybackException;

    boolean isSourceReady();

    String getTrackName();
}
