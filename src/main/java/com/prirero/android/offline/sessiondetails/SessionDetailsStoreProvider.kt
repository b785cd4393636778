/*
 * Function0 that looks up a ViewModelStore lazily: each invoke calls ownerProducer again and
 * returns that owner's viewModelStore.
 */
package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class SessionDetailsStoreProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
