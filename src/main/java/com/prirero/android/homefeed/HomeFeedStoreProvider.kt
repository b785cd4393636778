/*
 * Calls the owner function on every invocation and returns that owner's view-model store, holding
 * on to neither.
 */
package com.prirero.android.homefeed

import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.ViewModelStoreOwner as ModelStoreOwner

class HomeFeedStoreProvider(private val storeOwner: () -> ModelStoreOwner) : () -> ModelStore {

    override fun invoke() = storeOwner().viewModelStore
}
