/*
 * Tracks the request tied to one View and decides whether a ViewRequestHandle is still current.
 * isDisposed compares handles by identity, so a handle stops being current once dispose clears
 * currentHandle or obtainHandle creates a new one. dispose also schedules the clearing of
 * currentRequest on the main dispatcher, and a later obtainHandle cancels that pending job.
 * dispose, obtainHandle and isDisposed all lock on this object.
 */
package o

import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RequestDisposer : View.OnAttachStateChangeListener {

    private val view: View
    private var pendingClear: Job? = null
    private var currentHandle: ViewRequestHandle? = null
    private var isRestart = false
    var currentRequest: ViewTargetRequestDelegate? = null

    constructor(view: View) {
        this.view = view
    }

    fun isDisposed(request: ViewRequestHandle): Boolean {
        synchronized(this) { return request !== currentHandle }
    }

    fun obtainHandle(target: Deferred<RequestResult>): ViewRequestHandle {
        synchronized(this) {
            val previous = currentHandle
            // A handle is reused only on the main thread and only after onViewAttachedToWindow has
            // set isRestart. The flag is reset here, so only one call can reuse the handle.
            if (previous != null && ThreadUtils.isMainThread() && isRestart) {
                isRestart = false
                previous.job = target
                return previous
            }

            // Cancel any pending clear.
            pendingClear?.cancel()
            pendingClear = null

            // Create a new handle and make it the current one.
            return ViewRequestHandle(view, target).apply { currentHandle = this }
        }
    }

    fun dispose() {
        synchronized(this) {
            pendingClear?.cancel()
            // Dispatchers.Main.immediate runs the block at once if the caller is already on the
            // main thread, and otherwise posts it.
            pendingClear = GlobalScope.launch(Dispatchers.Main.immediate) {
                currentRequest?.findIgnoreUnknownProperties()
                currentRequest = null
            }
            currentHandle = null
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        val current = currentRequest ?: return
        // This flag makes the next main-thread obtainHandle attach its job to the existing handle
        // instead of creating a new one.
        isRestart = true
        current.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(current.findIgnoreUnknownProperties)
    }

    override fun onViewDetachedFromWindow(v: View) = currentRequest?.findIgnoreUnknownProperties() ?: Unit
}
