/*
 * Supplies the view model factory lazily, asking the owner producer for its owner on every call.
 * It uses that owner's default factory, or the fragment's default when the owner is not a
 * FactoryOwner.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment
import common.FactoryOwner
import common.ModelProvider

private class SessionCheckInFragmentViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment,
) : () -> ModelProvider.ModelFactory {
    override fun invoke(): ModelProvider.ModelFactory {
        val factoryPromise = ownerProducer()
        return (factoryPromise as? FactoryOwner)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
