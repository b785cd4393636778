/*
 * Wraps a String function as an Observer that passes each changed value straight to it.
 */
package com.prirero.android.fragments.agenda

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class AgendaNavFragmentObserver(private val function: Function1<String, Unit>) : Observer<String>,
        FunctionAdapter {
    override fun onChanged(str: String) {
        function.invoke(str)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Two adapters around equal functions compare equal, which matches hashCode delegating to
        // the same function.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
}
