/*
 * When run, hides the held audio view by setting it to GONE (8). If its
 * native_onBookmarkMouseUpEvent field is non-null, the value is passed with the view's context to
 * qb.b and the field is then cleared.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewHideRunnable implements Runnable {
    private AudioView audioView;

    @Override // java.lang.Runnable
    public final void run() {
        AudioView audioView = this.audioView;
        audioView.setVisibility(8);
        if (audioView.native_onBookmarkMouseUpEvent != null) {
            com.pspdfkit.internal.qb.b(audioView.getContext(), audioView.native_onBookmarkMouseUpEvent);
            // Clearing the field makes a second run skip the qb.b call.
            audioView.native_onBookmarkMouseUpEvent = null;
        }
    }

    public AudioViewHideRunnable(AudioView audioView) {
        this.audioView = audioView;
    }
}
