/*
 * When invoked, looks up the fragment's navigation controller and calls onScreenBlur on it.
 */
package com.prirero.android.offline.sessiondetails

import androidx.navigation.fragment.NavHostFragment

internal class OpenDetailsLambda(
    private val fragment: SessionDetailsFragment
) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).onScreenBlur()
    }
}
