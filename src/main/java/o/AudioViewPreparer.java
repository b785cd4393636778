/*
 * Runnable that replaces the view's native_onBookmarkMouseUpEvent with the result of qb.a applied
 * to the view's context and that field's old value, then calls onPrepareAudioInspector with the
 * view on each entry of BuiltInFictitiousFunctionClassFactory.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

import java.util.Iterator;

public final class AudioViewPreparer implements Runnable {
    private AudioView audioView;

    @Override // java.lang.Runnable
    public final void run() {
        AudioView audioView = this.audioView;
        // The field is replaced before the loop, so every entry sees the updated value.
        audioView.native_onBookmarkMouseUpEvent = qb.a(audioView.getContext(), audioView.native_onBookmarkMouseUpEvent);
        Iterator<AudioView.native_onBookmarkMouseUpEvent> it = audioView.BuiltInFictitiousFunctionClassFactory.iterator();
        while (it.hasNext()) {
            it.next().onPrepareAudioInspector(audioView);
        }
    }

    public AudioViewPreparer(AudioView audioView) {
        this.audioView = audioView;
    }
}
