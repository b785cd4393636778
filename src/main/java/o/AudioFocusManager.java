/*
 * Tracks whether the player holds audio focus and scales playback volume to match.
 * requestAudioFocus uses playWhenReady and a player command to decide whether to request focus,
 * skip the request or release focus. It returns 1 when playback may go ahead and -1 when it may
 * not. On API 26 and later it builds a focus request from the current attributes and caches it; on
 * earlier versions it requests focus by stream type. After construction, focus state changes only
 * in setAudioFocusState, which recomputes volumeMultiplier and notifies the VolumeListener.
 */
package o;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

final class AudioFocusManager {
    private final AudioManager audioManager;
    private final AudioFocusChangeListener audioFocusChangeListener;
    /**
     * Built on the first request on API 26 and later, then reused by later requests and by
     * abandonAudioFocus.
     */
    private AudioFocusRequest focusRequest;
    PlayerAudioAttributes audioAttributes;
    /**
     * Any value other than 1 makes requestAudioFocus release focus instead of requesting it.
     */
    int focusGain;
    private boolean rebuildAudioFocusRequest;
    /**
     * Set to 0.2 while the focus state is 3 and to 1.0 in every other state.
     */
    float volumeMultiplier = 1.0f;
    VolumeListener volumeListener;
    /**
     * Starts at 0, meaning focus is not held, and becomes 1 after a granted request;
     * abandonAudioFocus skips the system call while it is 0.
     */
    private int audioFocusState;

    public AudioFocusManager(Context context, Handler handler, VolumeListener volumeListener) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        this.audioManager = audioManager;
        this.volumeListener = volumeListener;
        this.audioFocusChangeListener = new AudioFocusChangeListener(handler);
        this.audioFocusState = 0;
    }

    public final int requestAudioFocus(boolean playWhenReady, int playerCommand) {
        // Command 1, or a focusGain other than 1, means focus is not kept: it is released, yet
        // playback is still allowed whenever playWhenReady is true.
        boolean shouldAbandonAudioFocus = playerCommand == 1 || this.focusGain != 1;
        if (shouldAbandonAudioFocus) {
            abandonAudioFocus();
            return playWhenReady ? 1 : -1;
        } else if (!playWhenReady) {
            return -1;
        } else {
            // Focus is already granted, so the method returns without asking the system again.
            if (this.audioFocusState == 1) {
                return 1;
            }
            // Before API 26 focus is requested through the listener, for the stream the attributes play on.
            if (MediaUtil.SDK_INT < 26) {
                int streamType = this.audioAttributes.platformAttributes.audioAttributes.getVolumeControlStream();
                if (this.audioManager.requestAudioFocus(this.audioFocusChangeListener, streamType, this.focusGain) == 1) {
                    setAudioFocusState(1);
                    return 1;
                }
                setAudioFocusState(0);
                return -1;
            }
            AudioFocusRequest audioFocusRequest = this.focusRequest;
            // The request is built only on the first call, so focusGain and audioAttributes are
            // read only once, at that build.
            if (audioFocusRequest == null) {
                AudioFocusRequest.Builder builder;
                if (audioFocusRequest == null) {
                    builder = new AudioFocusRequest.Builder(this.focusGain);
                } else {
                    builder = new AudioFocusRequest.Builder(this.focusRequest);
                }
                PlayerAudioAttributes.PlatformAttributes platformAttributes = this.audioAttributes.platformAttributes;
                this.focusRequest = builder.setAudioAttributes(platformAttributes.audioAttributes)
                        .setOnAudioFocusChangeListener(this.audioFocusChangeListener).build();
            }
            // Only result 1 counts as granted; any other result resets the state to 0 and refuses
            // playback.
            int requestAudioFocus = this.audioManager.requestAudioFocus(this.focusRequest);
            if (requestAudioFocus == 1) {
                setAudioFocusState(1);
            } else {
                setAudioFocusState(0);
                return -1;
            }
        }
        return 1;
    }

    final void abandonAudioFocus() {
        // Focus is not held, so there is nothing to release with the system.
        if (this.audioFocusState == 0) {
            return;
        }
        if (MediaUtil.SDK_INT >= 26) {
            AudioFocusRequest audioFocusRequest = this.focusRequest;
            // On API 26 and later, focus is released with the same request object that gained it;
            // if no request was built, only the local state is reset.
            if (audioFocusRequest != null) {
                this.audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            this.audioManager.abandonAudioFocus(this.audioFocusChangeListener);
        }
        setAudioFocusState(0);
    }

    final void setAudioFocusState(int focusState) {
        // Returning early on an unchanged state keeps repeated updates from reaching the listener.
        if (this.audioFocusState == focusState) {
            return;
        }
        this.audioFocusState = focusState;
        // For example, a change from 3 to 1 restores the multiplier from 0.2 to 1.0 and fires
        // onVolumeMultiplierChanged once, while a change from 0 to 1 keeps 1.0 and stays silent.
        float f = focusState == 3 ? 0.2f : 1.0f;
        if (this.volumeMultiplier == f) {
            return;
        }
        this.volumeMultiplier = f;
        VolumeListener volumeListener = this.volumeListener;
        if (volumeListener != null) {
            volumeListener.onVolumeMultiplierChanged();
        }
    }

    public interface VolumeListener {
        void onVolumeMultiplierChanged();

        void onPlayerCommand(int playerCommand);
    }

    final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private final Handler handler;

        public AudioFocusChangeListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void onAudioFocusChange(int focusChange) {
            // Posting runs each focus change later on the thread of the handler given to the
            // manager, not inside the system callback.
            this.handler.post(new FocusChangeRunnable(this, focusChange));
        }
    }
}
