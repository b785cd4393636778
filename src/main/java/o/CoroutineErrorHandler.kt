package o

import common.ErrorReporter.logError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs exceptions thrown by the coroutines it is installed on.
 */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Called for exceptions no coroutine caught; it only logs them and does not rethrow.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logError(exception)
    }
}
