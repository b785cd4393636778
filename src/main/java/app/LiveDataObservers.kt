/*
 * Adds a LiveData observer that removes itself on the first value it receives, then passes that
 * value to the block.
 */
@file:JvmName("LiveDataObservers")

package app

import androidx.lifecycle.LiveData

inline fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleHost,
    crossinline block: (T) -> Unit
) {
    observe(lifecycleOwner, object : ChangeObserver<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            block(value)
        }
    })
}
