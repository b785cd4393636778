/*
 * A render listener that cancels its coroutine scope on either release or cancel, while start does
 * nothing.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeCancellingListener(@JvmField val scope: CoroutineScope) :
    RenderListener {
    override fun start() {}

    override fun release() {
        scope.cancel()
    }

    override fun cancel() {
        scope.cancel()
    }
}
