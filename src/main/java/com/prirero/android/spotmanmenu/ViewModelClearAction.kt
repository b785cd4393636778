/*
 * Calling an instance passes the fragment's viewModel to ViewModelCleanup.unregister.
 */
package com.prirero.android.spotmanmenu

import o.ViewModelCleanup

internal class ViewModelClearAction(private val fragment: SpotManMenuComposeFragment) {
    operator fun invoke() {
        ViewModelCleanup.unregister(fragment.viewModel)
    }
}
