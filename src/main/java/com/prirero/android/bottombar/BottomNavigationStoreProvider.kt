/*
 * Supplies a ViewModelStore on demand: each call asks the given provider for its owner and returns
 * that owner's current store.
 */
package com.prirero.android.bottombar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BottomNavigationStoreProvider(
    private val storeOwnerProvider: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return storeOwnerProvider.invoke().viewModelStore
    }
}
