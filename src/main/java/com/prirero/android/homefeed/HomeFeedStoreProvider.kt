package com.prirero.android.homefeed

import o.ModelStore
import o.ModelStoreOwner

/**
 * Calls storeOwner on every invoke, so the current owner's store is returned.
 */
class HomeFeedStoreProvider(private val storeOwner: () -> ModelStoreOwner) : () -> ModelStore {

    override fun invoke() = storeOwner().viewModelStore
}
