/*
 * Callback that, when invoked, finds the navigation controller for the fragment and calls
 * onScreenBlur on it.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.navigation.fragment.NavHostFragment

internal class SessionCheckInFragmentNavigateBack(
    private val fragment: SessionCheckInFragment
) : () -> Unit {
  override fun invoke() {
    NavHostFragment.findNavController(fragment).onScreenBlur()
  }
}
