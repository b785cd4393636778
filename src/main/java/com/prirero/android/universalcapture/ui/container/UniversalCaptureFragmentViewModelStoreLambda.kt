/*
 * Wraps a provider so each invocation calls it again and returns the viewModelStore of the
 * tertiaryCount it yields, delaying that lookup until invoked.
 */
package com.prirero.android.universalcapture.ui.container

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import o.substringAfterdefault
import o.tertiaryCount

class UniversalCaptureFragmentViewModelStoreLambda (private val provider : Function0<tertiaryCount>) : Lambda<substringAfterdefault>(0), Function0<substringAfterdefault> {
    override fun invoke(): substringAfterdefault = provider.invoke().viewModelStore
}
