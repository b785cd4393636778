/*
 * Receives capability updates for a DefaultAudioSink and applies them on the sink's looper. A
 * changed value is stored on the sink and the sink's listener is notified when one is set; an
 * equal value is ignored.
 */
package o;

import android.os.Looper;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioSinkListener implements CapabilitiesReceiver.Listener {
    public final DefaultAudioSink sink;

    @Override
    public final void onCapabilitiesChanged(SinkCapabilities capabilities) {
        DefaultAudioSink defaultAudioSink = this.sink;
        // Only accepted on the sink's own looper.
        if (defaultAudioSink.findIgnoreUnknownProperties == Looper.myLooper()) {
            // Compared with the sink's current value through equals, so a repeated identical
            // report neither overwrites the field nor notifies.
            if (!capabilities.equals(defaultAudioSink.accessconstructMessage())) {
                defaultAudioSink.BuiltInFictitiousFunctionClassFactory_3 = capabilities;
                AudioSink.native_onBookmarkMouseUpEvent listener = defaultAudioSink.ProtoBufTypeBuilder_4;
                if (listener != null) {
                    listener.native_onBookmarkMouseUpEvent();
                }
            }
            return;
        }
        // When called from any other thread, nothing is stored and IllegalStateException is
        // thrown.
        throw new IllegalStateException();
    }

    public AudioSinkListener(DefaultAudioSink defaultAudioSink) {
        this.sink = defaultAudioSink;
    }
}
