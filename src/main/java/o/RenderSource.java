package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks and listeners are registered and unregistered through matching add/remove pairs.
 */
public interface RenderSource {
    void addCallbacks(SlotCallbacks p0);

    void addListener(RenderListener p0);

    void removeCallbacks(SlotCallbacks p0);

    void removeListener(RenderListener p0);

    void runOnRender(Function0<Unit> p0);
}
