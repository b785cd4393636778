/*
 * Wraps a CameraX recording and passes it to its Recorder to stop at most once, whether through
 * stop, close or finalization. An AtomicBoolean keeps repeated or concurrent stops from reaching
 * the recorder twice. A ResourceGuard marks the handle as open, so finalization can warn if it was
 * never stopped.
 */
package o;

import androidx.camera.video.Recorder;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordingHandle implements AutoCloseable {
    private final RecordingListener listener;
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final long timestamp;
    private final Recorder recorder;
    private final ResourceGuard logger = ResourceGuard.create();

    RecordingHandle(Recorder recorder, long timestamp, RecordingListener listener, boolean stopped) {
        this.recorder = recorder;
        this.timestamp = timestamp;
        this.listener = listener;
        // A handle created as stopped never opens the guard, so it never warns, and stop will not
        // notify the recorder.
        if (stopped) {
            this.stopped.set(true);
        } else {
            this.logger.open("stop");
        }
    }

    public static RecordingHandle create(PendingRecordingSpec pendingRecording, long timestamp) {
        if (pendingRecording != null) {
            return new RecordingHandle(pendingRecording.getRecorder(), timestamp, pendingRecording.getListener(), false);
        }
        throw new NullPointerException("The given PendingRecording cannot be null.");
    }

    public static RecordingHandle createPaused(PendingRecordingSpec pendingRecording, long timestamp) {
        if (pendingRecording != null) {
            return new RecordingHandle(pendingRecording.getRecorder(), timestamp, pendingRecording.getListener(), true);
        }
        throw new NullPointerException("The given PendingRecording cannot be null.");
    }

    public final RecordingListener getListener() {
        return this.listener;
    }

    public final void stop() {
        this.logger.close();
        // Because of getAndSet, only the first caller reaches the recorder; later calls only close
        // the guard again.
        if (!this.stopped.getAndSet(true)) {
            this.recorder.BuiltInFictitiousFunctionClassFactory(this);
        }
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        stop();
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            // The warning check comes before stop, because stop closes the guard.
            this.logger.warnIfOpen();
            stop();
        } finally {
            super.finalize();
        }
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
