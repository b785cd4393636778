/*
 * Adapts a lambda into an Observer by forwarding each value unchanged. Identity is delegated to
 * the wrapped function rather than to the adapter itself.
 */
package com.prirero.android.fragments.sync

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LambdaObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Kept consistent with equals, so adapters over the same function also hash alike in hashed
     * collections.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
