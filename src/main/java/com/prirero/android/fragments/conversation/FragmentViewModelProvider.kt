/*
 * Wraps a fragment as a function that returns that same fragment on each call.
 */
package com.prirero.android.fragments.conversation

import androidx.fragment.app.Fragment

class FragmentViewModelProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
