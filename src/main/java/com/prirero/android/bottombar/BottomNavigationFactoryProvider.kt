/*
 * A Kotlin function object that yields a ViewModel factory on demand: each call asks the owner
 * provider for the current store owner and picks that owner's factory or the fragment's.
 */
package com.prirero.android.bottombar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BottomNavigationFactoryProvider(
    private val storeOwnerProvider: Function0<ViewModelStoreOwner>,
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved on every call, not once at construction.
        val path = storeOwnerProvider.invoke()
        // An owner that implements HasDefaultViewModelProviderFactory supplies the factory; any
        // other owner falls back to the fragment's default factory.
        val defaultFactory = if (path is HasDefaultViewModelProviderFactory) {
            path.defaultViewModelProviderFactory
        } else null
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
