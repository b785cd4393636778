/*
 * Returns the fragment given to the constructor on every invoke and ownerFragment call.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.fragment.app.Fragment

class ViewModelsDefault(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = ownerFragment()
  fun ownerFragment(): Fragment = fragment
}
