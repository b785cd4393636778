/*
 * Forwards the fixed event code 3 and each accepted object, cast to DrmSessionEvents.Dispatcher,
 * to a static DefaultDrmSession method.
 */
package o;

import androidx.media3.exoplayer.drm.DefaultDrmSession;

public final class DrmSessionEventAction implements ObjectConsumer {
    public final int eventCode;

    @Override
    public final void accept(Object dispatcher) {
        DefaultDrmSession.BuiltInFictitiousFunctionClassFactory(eventCode, (DrmSessionEvents.Dispatcher) dispatcher);
    }

    public DrmSessionEventAction() {
        eventCode = 3;
    }
}
