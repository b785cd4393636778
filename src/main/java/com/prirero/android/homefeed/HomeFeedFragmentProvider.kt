/*
 * Returns the wrapped fragment, unchanged, on every call.
 */
package com.prirero.android.homefeed

import androidx.fragment.app.Fragment

class HomeFeedFragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
