/*
 * Resolves the view model store on each call by asking the owner producer for its owner, so the
 * owner is looked up lazily.
 */
package com.prirero.android.attendancescanner.ui.container

import common.StoreHolder
import common.StoreOwner

private class SessionCheckInFragmentViewModelStoreProducer(
    private val ownerProducer: () -> StoreOwner,
) : () -> StoreHolder {
    override fun invoke(): StoreHolder = ownerProducer().viewModelStore
}
