/*
 * When disposed, detaches a LiveData source from its SourceMediator on the main thread, at most
 * once per handle.
 */
package common

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourceDisposable(liveData: LiveData<*>, processor: SourceMediator<*>) : DisposableHandle {

    private var launched = false
    private val liveData: LiveData<*> = liveData

    private val processor: SourceMediator<*> = processor

    override fun dispose() {
        // Main.immediate runs this at once when already on the main thread and posts it otherwise.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            notifyOnce(this@SourceDisposable)
        }
    }

    companion object {
        // Detaches the source from the mediator at most once
        fun notifyOnce(handleOnce: SourceDisposable) {
            // The flag is read and set only on the main thread, so repeated dispose calls detach
            // only once.
            if (!handleOnce.launched) {
                handleOnce.processor.detachSource(handleOnce.liveData)
                handleOnce.launched = true
            }
        }
    }

}
