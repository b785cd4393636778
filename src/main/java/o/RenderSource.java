/*
 * Lets clients register and unregister SlotCallbacks and RenderListener objects, and pass a Kotlin
 * Function0 action to runOnRender.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RenderSource {
    void addCallbacks(SlotCallbacks callbacks);

    void addListener(RenderListener listener);

    void removeCallbacks(SlotCallbacks callbacks);

    void removeListener(RenderListener listener);

    void runOnRender(Function0<Unit> action);
}
