/*
 * Static pass-through wrappers for AudioRecordingConfiguration and AudioRecord. They let callers
 * ask whether a recording client is silenced and add a recording callback that runs on a given
 * executor. They also remove that callback, which must be the same instance that was registered.
 */
package o;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import java.util.concurrent.Executor;

public final class AudioRecordingCompat {
    public static boolean isClientSilenced(AudioRecordingConfiguration configuration) {
        return configuration.isClientSilenced();
    }

    public static void registerCallback(AudioRecord audioRecord, Executor executor, AudioManager.AudioRecordingCallback callback) {
        audioRecord.registerAudioRecordingCallback(executor, callback);
    }

    public static void unregisterCallback(AudioRecord audioRecord, AudioManager.AudioRecordingCallback callback) {
        audioRecord.unregisterAudioRecordingCallback(callback);
    }
}
