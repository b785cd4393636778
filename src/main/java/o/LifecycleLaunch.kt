package o

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that runs block while the scope's lifecycle is at least started, as
 * LifecycleCoroutineScope.launchWhenStarted does; block is a suspend CoroutineScope.() -> Unit.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "ClassName")
class `initializeFrameBufferReleaseCallback$1`(
    private val scope: LifecycleCoroutineScope,
    private val block: Function2<Any?, Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.launchWhenStarted(block as suspend CoroutineScope.() -> Unit).join()
    }
}
