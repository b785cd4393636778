/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that passes each changed value
 * straight to that function.
 */
package com.prirero.android.bottombar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BottomNavigationNavFragmentSetIconSize(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality goes by the wrapped function, so two separately created adapters around one
     * function compare equal; hashCode hashes the same function to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate


    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
