/*
 * Uncaught coroutine exceptions in any context holding this element go to ErrorReporter; the
 * caller supplies the context key.
 */
package com.prirero.android.fragments.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import common.ErrorReporter

class ConversationNavExceptionHandler(key: CoroutineExceptionHandler.Key):
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable)
    {
        ErrorReporter.report(exception)
    }
}
