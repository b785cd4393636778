/*
 * Wraps a two-argument block in a CoroutineBlockLiveData that runs with an empty coroutine context
 * and gets 5000L as its second argument, then returns it as LiveData.
 */
package app

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun createLiveData(block: Function2<Any?, Any?, Any?>): LiveData<Any?> {
    val coroutineContext: CoroutineContext = EmptyCoroutineContext
    val coroutineLiveData = CoroutineBlockLiveData<Any?>(coroutineContext, 5000L, block)
    return coroutineLiveData as LiveData<Any?>
}
