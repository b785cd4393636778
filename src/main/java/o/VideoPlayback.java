package o;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Playback controls: getters for volume, video size and playing state, plus suspending seek and
 * volume setters.
 */
public interface VideoPlayback {
    float getVolume();

    IntPair getVideoSize();

    boolean isPlaying();

    Object seekTo(int position, Continuation<? super Unit> continuation);

    Object setVolume(float volume, Continuation<? super Unit> continuation);
}
