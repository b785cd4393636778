/*
 * Lets a plain lambda be registered as a ValueObserver, so each onChanged value goes straight to
 * the lambda.
 */
package com.prirero.android.fragments

import kotlin.jvm.internal.FunctionAdapter
import app.ValueObserver

// Adapts a Kotlin function to ValueObserver; equality follows the wrapped function.
private class SessionsChangeObserver<T>(
    private val function: (T) -> Unit
) : ValueObserver<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any FunctionAdapter observer with an equal delegate; hashCode uses the same
     * delegate, so the two stay consistent.
     */
    override fun equals(other: Any?) =
        other is ValueObserver<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun onChanged(value: T) = function.invoke(value)

    override fun hashCode() = getFunctionDelegate().hashCode()
}
