/*
 * Carries one audio focus change code to an AudioFocusManager and applies it when run, updating
 * the manager's focus state and forwarding a command to its optional FocusCallback.
 */
package o;

public final class FocusChangeRunnable
implements Runnable {
    public final int focusChange;
    public final AudioFocusManager.AudioFocusListener listener;

    public FocusChangeRunnable(AudioFocusManager.AudioFocusListener listener, int focusChange) {
        this.listener = listener;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusManager.AudioFocusListener listener = this.listener;
        int focusChange = this.focusChange;
        // All state changes go to the manager that owns the listener, not to the listener itself.
        AudioFocusManager audioFocusManager = listener.manager;
        // Audio focus change codes: -3 and -2 transient loss, -1 loss, 1 gain
        if (focusChange != -3 && focusChange != -2) {
            if (focusChange != -1) {
                if (focusChange != 1) {
                    // Any code other than -3, -2, -1 and 1 only logs a warning and changes
                    // nothing.
                    DebugLog.warnUnexpected();
                } else {
                    // Gain sets state 1 before the callback gets command 1, so the callback
                    // already sees the updated state.
                    audioFocusManager.setAudioFocusState(1);
                    AudioFocusManager.FocusCallback focusCallback = audioFocusManager.focusCallback;
                    if (focusCallback != null) {
                        focusCallback.onFocusCommand(1);
                    }
                }
            } else {
                // On full loss the callback hears -1 before handleFocusLoss runs, and no state
                // value is set here directly.
                AudioFocusManager.FocusCallback focusCallback = audioFocusManager.focusCallback;
                if (focusCallback != null) {
                    focusCallback.onFocusCommand(-1);
                }
                audioFocusManager.handleFocusLoss();
            }
        } else if (focusChange != -2) {
            FocusRequestAttributes requestAttributes = audioFocusManager.requestAttributes;
            audioFocusManager.setAudioFocusState(3);
        } else {
            AudioFocusManager.FocusCallback focusCallback = audioFocusManager.focusCallback;
            if (focusCallback != null) {
                focusCallback.onFocusCommand(0);
            }
            audioFocusManager.setAudioFocusState(2);
        }
    }
}
