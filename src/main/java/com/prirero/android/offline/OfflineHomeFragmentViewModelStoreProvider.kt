/*
 * Resolves a view model store lazily: each invoke calls unit again and returns that owner's
 * viewModelStore.
 */
package com.prirero.android.offline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OfflineHomeFragmentViewModelStoreProvider(
    private val unit: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return unit().viewModelStore
    }
}
