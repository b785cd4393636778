/*
 * Runnable that compares, by identity, the AudioView state read from the factory's enclosing view
 * with the stored state. On a match it calls the static
 * AudioView.BuiltInFictitiousFunctionClassFactory on that view; otherwise it passes the stored
 * state to the view's findIgnoreUnknownProperties.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewDetachTask implements Runnable {
    private AudioView.BuiltInFictitiousFunctionClassFactory factory;
    private AudioViewState root;

    @Override
    public final void run() {
        AudioView.BuiltInFictitiousFunctionClassFactory current = this.factory;
        if (AudioView.findIgnoreUnknownProperties(current.this$0) == this.root) {
            AudioView.BuiltInFictitiousFunctionClassFactory(current.this$0);
        } else {
            current.this$0.findIgnoreUnknownProperties(this.root);
        }
    }

    public AudioViewDetachTask(AudioView.BuiltInFictitiousFunctionClassFactory factory, AudioViewState state) {
        this.factory = factory;
        this.root = state;
    }
}
