/*
 * Wraps a lambda as a ChangeObserver that passes each changed value, null included, straight to
 * it. Equality and hashing go by the wrapped function, so two wrappers around the same lambda
 * count as the same observer.
 */
package com.prirero.android.fragments.conversation

import kotlin.jvm.internal.FunctionAdapter

import common.ChangeObserver

internal class ConversationNavObserver<T>(private val callback: (T?) -> Unit): ChangeObserver<T>, FunctionAdapter {
    override fun onChanged(value: T?) {
        callback(value)
    }

    override val functionDelegate: Function<*>
        get() = callback

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is ChangeObserver<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
