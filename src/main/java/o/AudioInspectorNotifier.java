/*
 * When run, calls onDisplayAudioInspector with the stored view on each listener held in that
 * view's BuiltInFictitiousFunctionClassFactory collection.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioInspectorNotifier implements Runnable {
    private AudioView view;

    @Override
    public final void run() {
        final AudioView view = this.view;
        for (final AudioView.native_onBookmarkMouseUpEvent listener : view.BuiltInFictitiousFunctionClassFactory) {
            listener.onDisplayAudioInspector(view);
        }
    }

    public AudioInspectorNotifier(final AudioView view) {
        this.view = view;
    }
}
