/*
 * When run, compares a value read from the enclosing AudioView with the target state and,
 * depending on the result, takes one of two update calls on that view.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class ViewUpdateRunnable implements Runnable {
    private AudioView.effectTypeIsVoIP owner;
    private AudioViewState target;

    public ViewUpdateRunnable(AudioView.effectTypeIsVoIP owner, AudioViewState target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        AudioView.effectTypeIsVoIP voip = this.owner;
        // The comparison uses ==, so an equal but distinct state object takes the else path.
        if (AudioView.ProtoBufTypeBuilder(voip.this$0) == this.target) {
            AudioView.BuiltInFictitiousFunctionClassFactory(voip.this$0);
        } else {
            voip.this$0.native_onBookmarkMouseUpEvent(this.target);
        }
    }
}
